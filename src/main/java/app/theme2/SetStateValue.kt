package app.theme2

import cn.i4.user.ui.UserUiState

import util.formatInput

/**
 * Stores the formatted value in pwd and leaves every other field unchanged.
 */
class SetStateValue(private val value: String) : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(pwd = value.formatInput())
    }
}
