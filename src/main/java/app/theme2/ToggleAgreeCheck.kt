/*
 * State reducer that flips agreeCheck, so two calls restore the original value.
 */
package app.theme2

import cn.i4.user.ui.UserUiState

object ToggleAgreeCheck : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(agreeCheck = !state.agreeCheck)
    }
}
