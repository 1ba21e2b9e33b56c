/*
 * Reducer that sets countdown to the total minus the elapsed value, so a total of 60 with 5
 * elapsed gives 55.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserUiState

class SetSmsCountdownState(
    private val smsCountdownTime: Int,
    private val elapsed: Long,
) : (UserUiState) -> UserUiState {
  override fun invoke(state: UserUiState): UserUiState {
    return state.copy(
        countdown = smsCountdownTime - elapsed.toInt()
    )
  }
}
