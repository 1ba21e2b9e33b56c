/*
 * Returns a copy of the new-password UI state whose newPassword field holds the given confirmation
 * text.
 */
package user.newpassword.modify

import cn.i4.user.ui.page.new_password.NewPasswordUiState

internal class ConfirmPasswordStateUpdater(
    private val confirmPassword: String
) : Function1<NewPasswordUiState, NewPasswordUiState> {

    override fun invoke(state: NewPasswordUiState) =
        state.copy(newPassword = confirmPassword)
}
