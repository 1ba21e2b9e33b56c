/*
 * Runs account deletion as a one-shot flow pipeline. A single true value triggers the logoff
 * request. A nonzero result code shows its message as a toast and is then dropped, while a
 * zero-code result goes through ResultFilterFlow to DestroySuccessCollector. Loading is hidden
 * when the flow ends.
 */
package account.destroy.ui

import app.webview.ToastHelper
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel
import com.blankj.utilcode.util.LogUtils
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

/**
 * 注销账号协程
 */
class LogoutAccountCoroutine(
    private val viewModel: AccountDestroyViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Exceptions from the request or any collector end here and are only logged. onCompletion
        // has already run by then, so loading is still hidden.
        try {
            MappedResultFlow(   // api request
                flowOf(true),
                viewModel
            )
            .onEach { // failed results show their message
                if (ResultCodeNotZero(it)) ToastHelper.showToast(it.message)
            }
            .let { ResultDataFlow(it) } // filter result data
            .onCompletion { cause ->
                viewModel.hideLoading()
            }
            .collect(
                MappedFlowCollector(
                    FlowCollector<Any?> { ResultFilterFlow(DestroySuccessCollector(viewModel)).emit(it as ResultData<Any>) },
                    viewModel
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
