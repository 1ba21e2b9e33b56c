/*
 * Error handler with a flow-catch signature for the nickname update; it only hides the loading
 * state and neither logs nor rethrows the throwable.
 */
package app.account.ui

import cn.i4.setting.ui.page.account.AccountViewModel
import kotlinx.coroutines.flow.FlowCollector

class ModifyNicknameErrorHandler(
    private val viewModel: AccountViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<*>,
        e: Throwable
    ) {
        viewModel.hideLoading()
    }
}
