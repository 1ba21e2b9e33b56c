/*
 * Acts as the onStart action for the countdown flow: before the first tick it writes the full
 * countdown length into the UI state, so a 60-second countdown shows 60 rather than a leftover
 * value. The collector argument is unused and nothing is emitted here.
 */
package app.sms.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import kotlinx.coroutines.flow.FlowCollector

class SmsCountdownInitAction(
    private val smsCountdownTime: Int,
    private val viewModel: SmsVerifyViewModel
) : suspend (FlowCollector<Long>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Long>) {
        viewModel.updateState(SmsCountdownStateUpdater(smsCountdownTime))
    }

    private class SmsCountdownStateUpdater(
        private val countdown: Int
    ) : (SmsVerifyUiState) -> SmsVerifyUiState {
        override fun invoke(state: SmsVerifyUiState): SmsVerifyUiState =
            state.copy(countdown = countdown)
    }
}
