package app.theme2

import cn.i4.user.ui.UserUiState

/**
 * Clears the password visibility flag.
 */
object ResetStateCopy : (UserUiState) -> UserUiState {
    /**
     * Touches only showPwd; showSecondPwd keeps its current value.
     */
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(showPwd = false)
    }
}
