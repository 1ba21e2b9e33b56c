package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores the collector and passes the throwable on. Every failure leads to the same onLoginFailed
 * call.
 */
internal class LoginErrorHandler(private val viewModel: PwdLoginViewModel) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(p1: FlowCollector<*>, p2: Throwable) {
        viewModel.hideLoading()
        throw p2
    }
}
