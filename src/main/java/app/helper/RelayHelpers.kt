/*
 * Small pieces of glue for the relay connection: the version lookup, event posting, the
 * session-state update, the update-priority rule and the JSON envelope of an id-only MQTT message.
 */
package app.helper

import app.common.buildJson
import app.priority.Priority
import app.report.ReportConfig
import app.state.RemoteControlState
import cn.i4.frame.data.model.DeviceInfo
import com.blankj.utilcode.util.AppUtils

/** The app's version code. */
val appVersionCode: Int get() = AppUtils.getAppVersionCode()

/** Posts [value] under [key] on the app's event bus. */
fun postConnectEvent(key: String, value: Any) = postEvent(key to value)

/** Records the device just reported by the server into the session state. */
fun updateRemoteState(state: RemoteControlState, deviceInfo: DeviceInfo) {
    state.deviceInfo = deviceInfo
}

/**
 * Update priority of a computer speaking [protocolVersion]: High when it is older than the
 * protocol of this client, Normal otherwise (or when it is not a number).
 */
fun getUpdatePriorityForVersion(protocolVersion: String?): Priority {
    // A null or non-integer version such as "1.2" gives Normal. Example: with this client's
    // protocol at 5, "4" gives High, while "5" and "6" give Normal.
    val remote = protocolVersion?.toIntOrNull() ?: return Priority.Normal
    return if (remote < ReportConfig.protocolVersion.toInt()) Priority.High else Priority.Normal
}

/** The MQTT p2p envelope of a message that carries only its id and a timestamp. */
fun buildMessageJson(clientId: String, msgId: Int): String = buildJson(
    "clientId" to clientId,
    "msgType" to 1100,
    "sourceCode" to getLocalDeviceCode(),
    "message" to buildJson(
        "msgId" to msgId,
        "time" to System.currentTimeMillis() / 1000
    ).toString()
).toString()
