/*
 * Reducer that copies the user state with notReceivedDialog set to the flag given at construction.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserUiState

class SetNotReceivedState(
    private val notReceivedState: Boolean,
) : (UserUiState) -> UserUiState {
  override fun invoke(state: UserUiState): UserUiState {
    return state.copy(
        notReceivedDialog = this.notReceivedState
    )
  }
}
