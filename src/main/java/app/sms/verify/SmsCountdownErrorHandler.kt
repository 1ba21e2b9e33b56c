/*
 * Acts as the catch handler for the countdown flow: on any upstream error it swallows the
 * throwable and sets the UI state's countdown to -2, copying every other state field unchanged.
 */
package app.sms.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import kotlinx.coroutines.flow.FlowCollector

class SmsCountdownErrorHandler(
    private val viewModel: SmsVerifyViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, e: Throwable) {
        viewModel.updateState(SmsCountdownResetUpdater)
    }

    private object SmsCountdownResetUpdater : (SmsVerifyUiState) -> SmsVerifyUiState {
        override fun invoke(state: SmsVerifyUiState): SmsVerifyUiState =
            state.copy(countdown = -2)
    }
}
