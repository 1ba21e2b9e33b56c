/*
 * Signals the end of a login through the event bus and the main navigation controller. Both events
 * are posted before the navigation is queued.
 */
package app.helper

import app.state.NavControllerProvider
import com.blankj.utilcode.util.ThreadUtils

/**
 * After a successful login (SMS, password, gesture or fingerprint): the account pages reload
 * ("UserInfoChange"), the device list loads for the account ("notify_devices") and the login pages
 * close back to the home page (on the main thread: the gesture and fingerprint logins finish on IO).
 */
fun finishLogin() {
    postEvent("UserInfoChange" to true)
    postEvent("notify_devices" to true)
    ThreadUtils.runOnUiThread {
        // With no main activity, nothing navigates. popBackStack returns false when Main_Home is
        // not on the stack, and only then is it navigated to, so the home page is never stacked
        // twice.
        NavControllerProvider.findMainActivity()?.let { nav ->
            if (!nav.popBackStack("Main_Home", false)) nav.navigate("Main_Home")
        }
    }
}
