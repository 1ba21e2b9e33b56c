/*
 * Holds a brief server connection status and a remark, with one check for the disconnected status.
 */
package cn.i4.frame.data.model.enums

import androidx.annotation.Keep
import remote.status.BriefConnectStatus

@Keep
data class ServerConnectStateValue constructor(
    val state: BriefConnectStatus,
    var remark: String
) {

    val isDisConnect
        get(): Boolean {
            return state == BriefConnectStatus.DisConnect
        }
}
