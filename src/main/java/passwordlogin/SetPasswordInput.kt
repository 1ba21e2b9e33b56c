/*
 * Stores the typed password in inputCodeText, which detectImageCodeCoroutine sends to
 * getSessionToken.
 */
package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginUiState

/**
 * 密码输入
 */
class SetPasswordInput(
    private val password:String
) : (PwdLoginUiState)-> PwdLoginUiState {
    override fun invoke(state:PwdLoginUiState):PwdLoginUiState {
        return state.copy(
            inputCodeText = password
        )
    }
}
