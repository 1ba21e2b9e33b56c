/*
 * Inverts agreeCheck in a copied user state, e.g. true becomes false.
 */
package passwordlogin

import cn.i4.user.ui.UserUiState

/**
 * 切换协议勾选标识
 */
class ToggleAgreeCheckFlag : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(agreeCheck = !state.agreeCheck)
    }
}
