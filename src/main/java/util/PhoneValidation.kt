/*
 * Checks a phone number and tells the user by toast when it fails.
 */
package util

import app.webview.ToastHelper
import cn.i4.remote.R
import com.blankj.utilcode.util.RegexUtils

/** An 11-digit mainland mobile number; otherwise asks for the phone number and returns false. */
fun isValidPhone(phone: String): Boolean {
    if (RegexUtils.isMobileSimple(phone)) return true
    // The toast is a side effect, so calling this only to test a value still shows the hint.
    ToastHelper.showToast(R.string.user_input_number_hint)
    return false
}
