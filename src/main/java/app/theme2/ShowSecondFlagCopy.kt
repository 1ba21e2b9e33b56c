package app.theme2

import cn.i4.user.ui.UserUiState

/**
 * Same effect as ShowSecondFlag: privacyDialog becomes true, all else copied.
 */
object ShowSecondFlagCopy : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(privacyDialog = true)
    }
}
