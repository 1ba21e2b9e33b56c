/*
 * Flips the passwordEye flag in the new-password UI state; all other fields are copied unchanged.
 */
package user.newpassword.modify

import cn.i4.user.ui.page.new_password.NewPasswordUiState

internal object PasswordEyeToggle : Function1<NewPasswordUiState, NewPasswordUiState> {

    override fun invoke(state: NewPasswordUiState) =
        state.copy(passwordEye = !state.passwordEye)
}
