/*
 * Returns a copy of UserUiState with only phone replaced.
 */
package cn.i4.user.ui

class UserPhoneUpdate(private val userPhone: String) : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(phone = userPhone)
    }

}
