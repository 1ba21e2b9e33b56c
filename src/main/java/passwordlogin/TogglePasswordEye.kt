/*
 * Inverts passwordEye on a copy of the password login state; other fields stay.
 */
package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginUiState

/**
 * 切换密码显示
 */
class TogglePasswordEye : (PwdLoginUiState)->PwdLoginUiState {
    override fun invoke(state: PwdLoginUiState):PwdLoginUiState {
        return state.copy(passwordEye = !state.passwordEye)
    }
}
