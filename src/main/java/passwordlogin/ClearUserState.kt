package passwordlogin

import cn.i4.user.ui.UserUiState

/**
 * Only the privacy dialog is closed. Every other field is kept.
 */
internal object ClearUserState : (UserUiState) -> UserUiState {
    override fun invoke(p1: UserUiState) = p1.copy(privacyDialog = false)
}
