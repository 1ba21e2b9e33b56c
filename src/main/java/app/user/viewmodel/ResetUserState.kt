/*
 * Returns a copy of the user UI state with countdown set to -1.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserUiState

object ResetUserState : (UserUiState) -> UserUiState {
  override fun invoke(state: UserUiState): UserUiState = state.copy(
      countdown = -1
  )
}
