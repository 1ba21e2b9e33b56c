/*
 * Returns a copy of the new-password UI state with its password field replaced by the given text.
 */
package user.newpassword.modify

import cn.i4.user.ui.page.new_password.NewPasswordUiState

internal class NewPasswordStateUpdater(
    private val password: String
) : Function1<NewPasswordUiState, NewPasswordUiState> {

    override fun invoke(state: NewPasswordUiState) = state.copy(password = password)
}
