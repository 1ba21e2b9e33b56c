package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginUiState
import cn.i4.user.ui.page.password_login.PwdLoginViewModel

/**
 * Ignores its Int argument. The loading flag is set before the captcha URL is rebuilt.
 */
internal class DetectImageCodeAction(private val viewModel: PwdLoginViewModel) : suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        viewModel.updateState(ShowLoadingState)
        viewModel.updateState(RefreshCaptchaState(viewModel))
    }

    private object ShowLoadingState : (PwdLoginUiState) -> PwdLoginUiState {
        override fun invoke(p1: PwdLoginUiState) = p1.copy(loading = true)
    }
}
