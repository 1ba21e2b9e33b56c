package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginViewModel
import com.blankj.utilcode.util.LogUtils
import app.flow.caseWhile
import app.helper.toNetworkError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import app.webview.ToastHelper

/**
 * Any exception thrown here is logged and shown as a toast instead of propagating to the caller.
 */
internal suspend fun CoroutineScope.loginByPasswordCoroutine(viewModel: PwdLoginViewModel) {
    try {
        // Holds the last value the preceding flow emitted. It stays null if that flow emits
        // nothing.
        val elementHolder = Ref.ObjectRef<Any?>()
        flowOf(this.isActive)
            .collect(ElementCollector(elementHolder))
        // The login request only runs when the preceding flow delivered a value.
        val invoke = if (elementHolder.element != null) {
            // The loading dialog shows while the login request runs.
            viewModel.showLoading(null)
            viewModel.loginRepository.openFlow(
                viewModel.uiStateFlow.value.phone,
                viewModel.pwdLoginUiStateFlow.value.password
            )
        } else flowOf()
        val actionFlow = invoke.caseWhile(0, Dispatchers.Main, LoginByPasswordSuccessAction())
            .caseWhile({ this == 21 }, LoginByPasswordErrorAction(viewModel))
        // Failures in the flow are routed to onLoginFailed rather than to the outer catch.
        actionFlow.catch(LoginErrorHandler(viewModel))
            .collect()
        // Signed in or refused by the server alike, the loading layer goes once the answer is handled.
        viewModel.hideLoading()
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        e.toNetworkError()?.message?.let { ToastHelper.showToast(it) }
    }
}
