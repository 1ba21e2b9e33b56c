package app.theme2

import cn.i4.user.ui.UserUiState

/**
 * Always sets privacyDialog to true, so repeated calls change nothing.
 */
object ShowSecondFlag : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(privacyDialog = true)
    }
}
