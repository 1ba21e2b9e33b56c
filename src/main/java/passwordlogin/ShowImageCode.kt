package passwordlogin

import cn.i4.user.ui.UserUiState

class ShowImageCode : (UserUiState) -> UserUiState {
    /**
     * Shows the privacy dialog (the agreement was not ticked).
     */
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(privacyDialog = true)
    }
}
