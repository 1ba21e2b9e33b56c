package app.theme2

import cn.i4.user.ui.UserUiState

import util.formatInput

/**
 * Stores the formatted value in secondPwd; pwd is left untouched.
 */
class SetStateSecondValue(private val value: String) : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(secondPwd = value.formatInput())
    }
}
