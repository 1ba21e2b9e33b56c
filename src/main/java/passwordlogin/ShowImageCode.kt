package passwordlogin

import cn.i4.user.ui.UserUiState

class ShowImageCode : (UserUiState) -> UserUiState {
    /**
     * Sets inputCode to true and never hides it again.
     */
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(inputCode = true)
    }
}
