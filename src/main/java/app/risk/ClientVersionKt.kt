/*
 * Reports whether a newer client build exists by comparing the running version string with the
 * latest version held in ConnectFlags.remoteClientVerify, one dotted part at a time.
 */
package app.risk

import app.common.parseIntegers
import app.connect.ConnectFlags

fun isUpdateAvailable(curVersion: String?): Boolean {
    val connVerify = ConnectFlags.remoteClientVerify
    if (curVersion.isNullOrEmpty()) return false
    val curVersionCodes = parseIntegers(curVersion.split("."))
    val latestVersion = parseIntegers(connVerify.clientLatestVersion.`1`.split("."))
    if (latestVersion.size < 3 || curVersionCodes.size < 3) return false
    if (latestVersion[0] != curVersionCodes[0]) return latestVersion[0] > curVersionCodes[0]
    if (latestVersion[1] != curVersionCodes[1]) return latestVersion[1] > curVersionCodes[1]
    if (latestVersion[2] != curVersionCodes[2]) return latestVersion[2] > curVersionCodes[2]
    if (latestVersion.size != 4 || curVersionCodes.size != 4) return false
    return latestVersion[3] > curVersionCodes[3]
}
