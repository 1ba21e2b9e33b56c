/*
 * Validates passwords by length only. passwordsMatch checks the length of the first password, then
 * equality with the second, and short-circuits, so a mismatch alone never toasts.
 */
package app.sms.verify

import app.common.getStringById
import app.webview.ToastHelper
import cn.i4.remote.R

/** The password rule of the account pages: 8 to 30 characters. */
object BorderDefaults {
    private const val MIN_LENGTH = 8
    private const val MAX_LENGTH = 30

    /** [showTip]: tells the rule in a toast when the password breaks it. */
    fun isPasswordValid(password: String, showTip: Boolean): Boolean {
        // The range is inclusive: 8 and 30 pass, 7 and 31 fail. Length counts UTF-16 chars, so an
        // emoji outside the basic plane counts as two.
        val valid = password.length in MIN_LENGTH..MAX_LENGTH
        if (!valid && showTip) {
            // format fills the template's placeholders with 8, then 30, in that order.
            ToastHelper.showToast(getStringById(R.string.user_please_enter_a_new_password).format(MIN_LENGTH, MAX_LENGTH))
        }
        return valid
    }

    /** The new password keeps the rule and was typed the same twice; [checkStatus] toasts a broken rule. */
    fun passwordsMatch(password: String, newPassword: String, checkStatus: Boolean): Boolean =
        isPasswordValid(password, checkStatus) && password == newPassword
}
