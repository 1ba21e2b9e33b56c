/*
 * Holds the two password inputs of the new-password page and a visibility flag for each.
 */
package cn.i4.user.ui.page.new_password

import androidx.annotation.Keep

@Keep
data class NewPasswordUiState(
    val password: String = "",
    val passwordEye: Boolean = true,
    val newPassword: String = "",
    val newPasswordEye: Boolean = true,
)
