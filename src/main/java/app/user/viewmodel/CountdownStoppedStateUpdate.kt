/*
 * Reusable state transform that stops the resend countdown.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserUiState

/** The resend countdown is stopped: no countdown shows. */
object CountdownStoppedStateUpdate : (UserUiState) -> UserUiState {
    /**
     * All other fields of the state keep their values.
     */
    override fun invoke(state: UserUiState): UserUiState = state.copy(countdown = -1)
}
