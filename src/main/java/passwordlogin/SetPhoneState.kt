/*
 * Copies the state with password replaced by the given value; every other field is kept.
 */
package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginUiState

internal class SetPhoneState(private val value: String) : (PwdLoginUiState) -> PwdLoginUiState {
    override fun invoke(p1: PwdLoginUiState) = p1.copy(password = value)
}
