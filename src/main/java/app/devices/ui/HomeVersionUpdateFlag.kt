/*
 * Callable object that posts the HomeVersionUpdate event paired with true.
 */
package app.devices.ui

import app.helper.postEvent

object HomeVersionUpdateFlag : () -> Unit {
    override fun invoke() {

        postEvent("HomeVersionUpdate"  to  true)

    }
}
