/*
 * Same reducer as ToggleAgreeCheck: inverts agreeCheck and copies every other field.
 */
package app.theme2

import cn.i4.user.ui.UserUiState

object ToggleAgreeCheckCopy : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(agreeCheck = !state.agreeCheck)
    }
}
