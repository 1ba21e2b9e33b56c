/*
 * Hands the view model's updateState a ShowImageCode reducer, whose invoke sets privacyDialog to
 * true.
 */
package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginViewModel

class VerifyOnNextAction(
    private val viewModel: PwdLoginViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.updateState(ShowImageCode())
    }
}
