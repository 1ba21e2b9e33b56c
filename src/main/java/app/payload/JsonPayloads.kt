/*
 * Builds JSON strings. All builders but buildCodeJson insert the local device code under "code";
 * buildCodeJson takes that code from its caller.
 */
package app.payload

import app.common.buildJson
import app.helper.getLocalDeviceCode

fun buildRegistrationJson(registrationID: String): String =
    buildJson(
        "code" to getLocalDeviceCode(),
        "clientPlatform" to 5,
        "JGRegistrationID" to registrationID
    ).toString()

fun buildSettingsJson(onlineOfflineNotice: Boolean): String {
    // The flag becomes 1 or 0, and this object is then nested below as a string, not as an object.
    val settings = buildJson("onlineOfflineNotice" to if (onlineOfflineNotice) 1 else 0)
    return buildJson(
        "code" to getLocalDeviceCode(),
        "settings" to settings.toString()
    ).toString()
}

fun buildActionJson(action: Int, userId: Int): String =
    buildJson(
        "code" to getLocalDeviceCode(),
        "action" to action,
        "userId" to userId
    ).toString()

fun buildCodeJson(code: String): String =
    buildJson("code" to code).toString()
