package account.destroy.ui

import app.webview.ToastHelper
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel
import com.blankj.utilcode.util.OooO0OO_2
import ext.caseWhile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion
import o0O0oOOO.o000OO0O_2

/**
 * 注销账号协程
 */
class LogoutAccountCoroutine(
    private val viewModel: AccountDestroyViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Every Boolean from the source flow triggers one logoff request, and only results with code 0
     * reach LogoutResultCollector.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            MappedResultFlow(   // api request
                o000OO0O_2.OoooooO(scope),
                viewModel
            )
            .caseWhile( // failed results show their message
                ResultCodeNotZero
            ) {
                // Runs for results whose code is not 0, so failures are reported to the user.
                ToastHelper.showToast(it.message)
            }
            .let { ResultDataFlow(it) } // filter result data
            .onCompletion { cause ->
                viewModel.hideLoading()
            }
            .collect(
                ViewModelCollector(
                    ResultFilterFlow(LogoutResultCollector(viewModel)),
                    viewModel
                )
            )
        } catch (e: Exception) {
            // Any exception in the chain is caught here, so the calling scope never sees it.
            e.printStackTrace()
            OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
        }
    }
}
