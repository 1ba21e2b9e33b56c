/*
 * Immutable state of the password login page: password, image code URL and typed code, error and
 * dialog flags, and password visibility.
 */
package cn.i4.user.ui.page.password_login

import androidx.annotation.Keep

@Keep
data class PwdLoginUiState(
    val password:String = "",
    val imageCodeUrl:String = "",
    val imageCodeError:Boolean = false,
    val inputCodeText:String = "",
    val imageCodeDialog:Boolean = false,
    val passwordEye:Boolean = true,
)
