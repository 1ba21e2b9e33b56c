package app.theme2

import cn.i4.user.ui.UserUiState

import app.common.digitsOnly

/**
 * Stores the digits in verifyCode and leaves every other field unchanged.
 */
class SetStateValue(private val value: String) : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(verifyCode = value.digitsOnly())
    }
}
