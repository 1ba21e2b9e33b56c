/*
 * An immutable snapshot of the verify form, holding the fetched verify info, the entered account
 * name, password and security code, and mode flags.
 */
package cn.i4.control.ui.page.verify

import androidx.annotation.Keep
import cn.i4.frame.data.model.VerifyInfo

@Keep
data class RemoteVerifyUiState(
    val verifyInfo: VerifyInfo? = null,
    val isAccountVerify: Boolean = false,
    val eyePassword: Boolean = true,
    val eyeSecurityCode: Boolean = true,
    val accountName: String = "",
    val accountPassword: String = "",
    val securityCode: String = ""
)
