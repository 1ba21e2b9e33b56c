/*
 * Sets the user UI state's phone to the given value, turning null into an empty string.
 */
package user.newpassword.modify

import cn.i4.user.ui.UserUiState

internal class PhoneStateUpdater(private val userPhone: String?) : Function1<UserUiState, UserUiState> {

    override fun invoke(state: UserUiState) = state.copy(phone = userPhone.orEmpty())
}
