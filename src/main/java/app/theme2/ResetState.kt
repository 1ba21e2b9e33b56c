package app.theme2

import cn.i4.user.ui.UserUiState

/**
 * Clears the second password visibility flag.
 */
object ResetState : (UserUiState) -> UserUiState {
    /**
     * Sets showSecondPwd false whatever it was, so repeated calls change nothing.
     */
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(showSecondPwd = false)
    }
}
