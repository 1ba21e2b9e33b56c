/*
 * Runs for a login result matched by the check for 21 and asks for an image code with a freshly
 * built captcha.
 */
package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginUiState
import cn.i4.user.ui.page.password_login.PwdLoginViewModel

internal class LoginByPasswordErrorAction(private val viewModel: PwdLoginViewModel) : suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        // The URL is rebuilt before the dialog opens, so the dialog never shows the previous
        // image.
        viewModel.updatePwdState(RefreshCaptchaState(viewModel))
        viewModel.updatePwdState(ShowLoginErrorState)
    }

    private object ShowLoginErrorState : (PwdLoginUiState) -> PwdLoginUiState {
        override fun invoke(p1: PwdLoginUiState) = p1.copy(imageCodeDialog = true)
    }
}
