/*
 * Flips the newPasswordEye flag in the new-password UI state, leaving every other field as it is.
 */
package user.newpassword.modify

import cn.i4.user.ui.page.new_password.NewPasswordUiState

internal object NewPasswordEyeToggle : Function1<NewPasswordUiState, NewPasswordUiState> {

    override fun invoke(state: NewPasswordUiState) =
        state.copy(newPasswordEye = !state.newPasswordEye)
}
