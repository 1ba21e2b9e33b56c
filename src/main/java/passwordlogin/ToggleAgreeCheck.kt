/*
 * Flips agreeCheck on a copy of the user state; applying it twice restores the original.
 */
package passwordlogin

import cn.i4.user.ui.UserUiState

/**
 * 切换用户登录协议选择框
 */
class ToggleAgreeCheck : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(
            agreeCheck = !state.agreeCheck
        )
    }
}
