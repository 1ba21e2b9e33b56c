package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginUiState
import cn.i4.user.ui.page.password_login.PwdLoginViewModel

/**
 * A wrong image code (check result 1): marks the error, then rebuilds the captcha URL. Ignores its
 * Int argument.
 */
internal class DetectImageCodeAction(private val viewModel: PwdLoginViewModel) : suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        viewModel.updatePwdState(ShowErrorState)
        viewModel.updatePwdState(RefreshCaptchaState(viewModel))
    }

    private object ShowErrorState : (PwdLoginUiState) -> PwdLoginUiState {
        override fun invoke(p1: PwdLoginUiState) = p1.copy(imageCodeError = true)
    }
}
