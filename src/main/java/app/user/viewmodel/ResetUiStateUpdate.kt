/*
 * State reducer that copies the UI state with only verifyCountdown changed to -2.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserUiState

object ResetUiStateUpdate : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState = state.copy(verifyCountdown = -2)
}
