/*
 * Copies the user state with phone set to digitsOnly of the given value; other fields are kept.
 */
package passwordlogin

import cn.i4.user.ui.UserUiState
import app.common.digitsOnly

internal class SetUserPhone(private val value: String) : (UserUiState) -> UserUiState {
    override fun invoke(p1: UserUiState) = p1.copy(phone = digitsOnly(value))
}
