package app.theme2

import cn.i4.user.ui.UserUiState

/**
 * Clears the privacy dialog flag.
 */
object ResetState : (UserUiState) -> UserUiState {
    /**
     * Sets privacyDialog false whatever it was, so repeated calls change nothing.
     */
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(privacyDialog = false)
    }
}
