/*
 * Answers a session challenge (step 4) by sending a ClientRequest. The request pairs the shared
 * session response with a JSON connect-info string describing both devices. The request is
 * encrypted with OpensslSecurity and written to RemoteState.sender only when encryption is
 * enabled. Progress is reported before any write, so the step event is posted even when nothing is
 * sent.
 */
package app.connect

import android.os.Build
import app.common.buildJson
import app.common.putPair
import app.desktop.state.PowerOperateType
import app.desktop.state.VideoSessionState
import app.helper.getLocalDeviceCode
import app.helper.getOrCreateRemoteControlSession
import app.helper.isVersionBelow
import app.helper.postEvent
import app.helper.toVerifyCode
import app.remote.packet.RelayLog
import app.remote.handshake.RemoteState
import app.remote.protocol.MessageType
import remote.status.ConnectProgress
import remote.status.RemoteCommand
import app.report.ReportConfig
import app.state.RemoteControlState
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.openssl.OpensslSecurity
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import proto.KeyExchange

internal class SessionRequestAction(
    private val remoteSave: RemoteControlState
) : Function1<KeyExchange.SessionChallenge, Unit> {

    override fun invoke(it: KeyExchange.SessionChallenge) {
        // The same session type is written both into the JSON and into the request's session type
        // field.
        val sessionType = remoteSave.verifyInfo.toVerifyCode()
        val targetVersion = "1.0.17"

        val builder = KeyExchange.ClientRequest.newBuilder()
            .setSessionResponse(ConnectMessages.buildSessionResponse(remoteSave.verifyInfo))

        // The version fields 2/5/1 here repeat the values that buildSessionResponse puts into the
        // protobuf Version.
        val connectTable = buildJson(
            "session_type" to sessionType,
            "guid" to getOrCreateRemoteControlSession(false),
            "app_ver" to ReportConfig.version,
            "verify_code" to remoteSave.verifyInfo.quickCode,
            "connect_code" to remoteSave.verifyInfo.deviceCode,
            "local_verify_code" to "",
            "local_connect_code" to getLocalDeviceCode(),
            "device_type" to "app:android",
            "os_name" to Build.VERSION.RELEASE,
            "computer_name" to "${Build.MANUFACTURER}  ${DeviceUtils.getModel()}",
            "ver_major" to 2,
            "ver_minor" to 5,
            "ver_patch" to 1,
            "remark" to ""
        )
        // "session_sub_type" is added only for a version-update operation. Every other operation
        // sends the JSON without that key.
        if (remoteSave.verifyInfo.operate == RemoteCommand.VersionUpdate){
            val subType = when (remoteSave.verifyInfo.operate) {
                RemoteCommand.VersionUpdate -> {
                    // The sub type is APP_UPDATE_OLD or APP_UPDATE, depending on isVersionBelow
                    // comparing "1.0.17" with the remote device's version. That version is an
                    // empty string when deviceInfo is null.
                    if(isVersionBelow(targetVersion, remoteSave.deviceInfo?.version.orEmpty()))
                        PowerOperateType.APP_UPDATE_OLD.code
                    else
                        PowerOperateType.APP_UPDATE.code
                }
                else -> PowerOperateType.UNKNOWN.code
            }
            connectTable.putPair("session_sub_type" to subType)
        }
        val connectJson = connectTable.toString()

        val request = builder
            .setConnectInfo(connectJson)
            .setSessionTypeValue(sessionType)
            .build()
            .toByteArray()


        RelayLog.logSocket("4.发送客户端请求消息")
        ConnectProgress.StartShakingHandsStep4.apply {
            postEvent("ConnectingStepState" to ConnectStepStateValue(this, remark))
        }
        // 加密数据
        if (VideoSessionState.encryptEnabled) {
            // currentType is set to ServerRequest before the write, and the write happens only on
            // the encrypted path.
            RemoteState.currentType = MessageType.ServerRequest
            val encrypted = OpensslSecurity.encrypt(request)
            // If encryption returns null, the request is dropped and nothing is written.
            if (encrypted != null) {
                RemoteState.sender?.write(encrypted)

            }
        }
    }
}
