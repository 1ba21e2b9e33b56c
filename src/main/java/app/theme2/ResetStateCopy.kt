package app.theme2

import cn.i4.user.ui.UserUiState

/**
 * Closes the SMS-not-received dialog.
 */
object ResetStateCopy : (UserUiState) -> UserUiState {
    /**
     * Touches only notReceivedDialog; privacyDialog keeps its current value.
     */
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(notReceivedDialog = false)
    }
}
