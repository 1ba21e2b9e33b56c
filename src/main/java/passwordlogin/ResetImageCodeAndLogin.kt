/*
 * Clears the image code state before retrying login, so the retry starts from that reset state.
 */
package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginViewModel

internal class ResetImageCodeAndLogin(private val viewModel: PwdLoginViewModel) : suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        viewModel.resetImageCodeState()
        viewModel.login()
    }
}
