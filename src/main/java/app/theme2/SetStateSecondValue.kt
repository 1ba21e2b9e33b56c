package app.theme2

import cn.i4.user.ui.UserUiState

import app.common.digitsOnly

/**
 * Stores the formatted value in phone; the code is left untouched.
 */
class SetStateSecondValue(private val value: String) : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(phone = value.digitsOnly())
    }
}
