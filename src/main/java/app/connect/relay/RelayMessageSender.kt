/*
 * Builds and publishes relay-control messages over MQTT to the peer device, as the SessionListener
 * callbacks for a remote-control session. Each callback takes the MQTT client id from mqttInfo and
 * the local device code, builds an inner message JSON holding a RelayMsgType code and a seconds
 * timestamp, and wraps it as a string under an outer envelope with msgType 1100. Most callbacks
 * send to the p2p topic of state.deviceInfo; onMessage, onError, onWarning and onPair send to a
 * topic built from the id passed in. onStart and onClose also post a ConnectingStepState event
 * before publishing, and onStart sets RelayConfig.protocolVersion, which its own payload then
 * reads.
 */
package app.connect.relay

import android.text.TextUtils
import android.util.Base64
import app.common.buildJson
import app.common.toHexString2
import app.helper.getLocalDeviceCode
import app.helper.getOrCreateHandshakePassword
import app.helper.getOrCreateHandshakeUserName
import app.helper.getOrCreateRemoteControlSession
import app.helper.buildMessageJson
import app.helper.isAtMostTargetVersion
import app.helper.mqttInfo
import app.helper.postEvent
import app.remote.packet.RelayLog
import app.remote.handshake.RelayConfig
import app.state.RemoteControlState
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.openssl.ServerSecurity
import com.blankj.utilcode.util.LogUtils
import mqtt.MqttManager
import mqtt.RelayMsgType
import remote.listener.SessionListener
import remote.status.ConnectProgress

/**
 * Reads state's deviceInfo, relayInfo and statusText and the shared mqttInfo each time a callback
 * runs, so the values sent are whatever is current at that moment.
 */
class RelayMessageSender(
    val state: RemoteControlState
) : SessionListener {

    /**
     * Returns "" when mqttInfo is null. A missing clientId still gives a topic, ending in "/p2p/"
     * with nothing after it.
     */
    fun getP2pTopic(): String {
        val mqttInfoBean = mqttInfo
        val clientId = state.deviceInfo?.clientId ?: ""
        return if (mqttInfoBean != null) "${mqttInfoBean.parentTopic}/p2p/$clientId" else ""
    }

    /**
     * 开始发中继服务数据
     */
    override fun onStart() {
        val mqttInfoBean = mqttInfo
        val relayInfo = state.relayInfo
        // relayVersion is applied only when every character is a digit and it parses as an Int.
        // "12" sets protocolVersion to 12. "1.2", "" and values past Int range leave the previous
        // protocolVersion unchanged.
        val deviceInfo = state.deviceInfo

        //赋值中继版本
        deviceInfo?.relayVersion?.takeIf { TextUtils.isDigitsOnly(it) }
            ?.toIntOrNull()
            ?.let { it ->
                RelayConfig.protocolVersion = it
            }

        LogUtils.i("${RelayLog.LogTag.MqttInfo} 开始发送启动中继服务消息")

        //更新安全校验状态
        val connectedState = ConnectStepStateValue(
            ConnectProgress.SafetyVerificationStep1,
            ConnectProgress.SafetyVerificationStep1.remark
        )
        // The SafetyVerificationStep1 progress event is posted before the start message is
        // published, whatever the outcome of the publish.
        postEvent(Pair("ConnectingStepState", connectedState))
        //发送启动中继服务
        val topic = getP2pTopic()
        val clientId = mqttInfoBean?.clientId ?: ""
        val relayIp = relayInfo?.ip ?: ""
        val relayPort = relayInfo?.port ?: ""
        val relayToken = relayInfo?.relayToken ?: ""
        val type = RelayConfig.remoteTag
        // This is read after the relayVersion assignment above, so a valid relayVersion from the
        // peer is what goes out as relayVer.
        val relayVer = RelayConfig.protocolVersion
        val sourceCode = getLocalDeviceCode()
        val msgId = RelayMsgType.ConnectionMsgStartRelayService.code
        // onStart is the only method here that passes true for the session; every other method
        // passes false.
        val session = getOrCreateRemoteControlSession(true)
        // Timestamps are whole seconds: 1700000000123 ms becomes 1700000000.
        val time = System.currentTimeMillis() / 1000
        // The inner message is serialised with toString and embedded as a string value, so the
        // envelope carries JSON text rather than a nested object.
        val payload = buildJson(
            "clientId" to clientId,
            "msgType" to 1100,
            "sourceCode" to sourceCode,
            "message" to buildJson(
                "msgId" to msgId,
                "relayIp" to relayIp,
                "relayPort" to relayPort,
                "relayToken" to relayToken,
                "session" to session,
                "time" to time,
                "type" to type,
                "relayVer" to relayVer,
                "networkConnectionType" to 0
            ).toString()
        ).toString()
        // The publish is skipped by nothing here: with a null mqttInfo it still runs, with an
        // empty topic and an empty clientId.
        MqttManager.publish(topic, payload)
    }

    /**
     * 向发送端发送隐私屏状态
     */
    override fun onStatusChanged(connectCode: String?, isEnabled: Boolean) {
        val mqttInfoBean = mqttInfo
        val topic = getP2pTopic()
        val clientId = mqttInfoBean?.clientId ?: ""
        // Sends the privacy-screen flag. The session goes under the key "guid" here rather than
        // "session", and connectCode may be null.
        val msgId = RelayMsgType.PrivacyScreen.code
        val sourceCode = getLocalDeviceCode()
        val payload = buildJson(
            "clientId" to clientId,
            "msgType" to 1100,
            "sourceCode" to sourceCode,
            "message" to buildJson(
                "msgId" to msgId,
                "enabled" to isEnabled,
                "guid" to getOrCreateRemoteControlSession(false),
                "connectCode" to connectCode,
                "time" to System.currentTimeMillis() / 1000
            ).toString()
        ).toString()
        MqttManager.publish(topic, payload)
    }

    /**
     * 获取发送端主程序状态
     */
    override fun onStop() {
        val mqttInfoBean = mqttInfo
        val topic = getP2pTopic()
        val clientId = mqttInfoBean?.clientId ?: ""
        // Despite the callback name, this requests GetMainExeStateFormType, and the session is
        // keyed "sessionId".
        val msgId = RelayMsgType.GetMainExeStateFormType.code
        val sourceCode = getLocalDeviceCode()
        val payload = buildJson(
            "clientId" to clientId,
            "msgType" to 1100,
            "sourceCode" to sourceCode,
            "message" to buildJson(
                "msgId" to msgId,
                "sessionId" to getOrCreateRemoteControlSession(false),
                "time" to System.currentTimeMillis() / 1000
            ).toString()
        ).toString()
        MqttManager.publish(topic, payload)
    }

    /**
     * 向发送端获取主程序状态
     */
    override fun onMessage(targetId: String?) {
        val mqttInfoBean = mqttInfo
        // targetId is interpolated directly, so a null id yields the literal topic suffix "null".
        val topic = if (mqttInfoBean != null) "${mqttInfoBean.parentTopic}/p2p/$targetId" else ""
        MqttManager.publish(
            topic,
            buildMessageJson(mqttInfoBean?.clientId ?: "", RelayMsgType.GetMainExeState.code)
        )
    }

    /**
     * 向发送端 重连
     */
    override fun onRetry() {
        val mqttInfoBean = mqttInfo
        val topic = getP2pTopic()
        val clientId = mqttInfoBean?.clientId ?: ""
        // The peer token sent as remoteToken is taken from state.statusText, and the local token
        // from RelayConfig.token.
        val remoteToken = state.statusText
        val localToken = RelayConfig.token
        val sourceCode = getLocalDeviceCode()
        val payload = buildJson(
            "clientId" to clientId,
            "msgType" to 1100,
            "sourceCode" to sourceCode,
            "message" to buildJson(
                "msgId" to RelayMsgType.ReconnectRelayService.code,
                "remoteToken" to remoteToken,
                "localToken" to localToken,
                "session" to getOrCreateRemoteControlSession(false),
                "time" to System.currentTimeMillis() / 1000
            ).toString()
        ).toString()
        MqttManager.publish(topic, payload)
    }

    /**
     * 发送用户名密码申请
     */
    override fun onClose() {
        // Both branches below send the same DeviceInfoMsgSendUserNameAndPassword code. Only the
        // field set differs.
        val type = RelayMsgType.DeviceInfoMsgSendUserNameAndPassword
        val mqttInfoBean = mqttInfo

        //更新安全校验状态
        val connectedState = ConnectStepStateValue(
            ConnectProgress.SafetyVerificationStep2,
            ConnectProgress.SafetyVerificationStep2.remark
        )
        // Posts SafetyVerificationStep2, the step after the one onStart posts.
        postEvent(Pair("ConnectingStepState", connectedState))

        //向发送端申请通信用户名密码
        val isAtMost = isAtMostTargetVersion(state.deviceInfo?.version ?: "")
        // A missing deviceInfo version is checked as "". When isAtMostTargetVersion is false, the
        // generated username and password are sent directly. Otherwise only SRP values derived
        // from them are sent.
        if (!isAtMost) {
            val topic = getP2pTopic()
            val clientId = mqttInfoBean?.clientId ?: ""
            val sourceCode = getLocalDeviceCode()
            // Both branches pass true when obtaining the handshake username and password.
            val username = getOrCreateHandshakeUserName(true)
            val password = getOrCreateHandshakePassword(true)
            val session = getOrCreateRemoteControlSession(false)
            val time = System.currentTimeMillis() / 1000
            val msgId = type.code
            val payload = buildJson(
                "clientId" to clientId,
                "msgType" to 1100,
                "sourceCode" to sourceCode,
                "message" to buildJson(
                    "msgId" to msgId,
                    "username" to username,
                    "password" to password,
                    "session" to session,
                    "time" to time
                ).toString()
            ).toString()
            MqttManager.publish(topic, payload)
        } else {
            val username = getOrCreateHandshakeUserName(true)
            val password = getOrCreateHandshakePassword(true)
            val sessionId = getOrCreateRemoteControlSession(false)
            //生成SRP身份
            ServerSecurity.createSrpIdentify(sessionId, username, password)
            // createSrpIdentify must run first for this session id. The value read at index 5 goes
            // out as userV and the one at index 6 as userS.
            val v = ServerSecurity.forIndexSrpIdentify(sessionId, 5)
            val s = ServerSecurity.forIndexSrpIdentify(sessionId, 6)
            RelayLog.logMqtt("2.生成Srp校验成功")
            RelayLog.logMqtt("[Srp]: username = $username")
            // v is logged only as "***" or null, while the salt is logged in hex.
            RelayLog.logMqtt("[Srp]: v = ${if (v != null) "***" else null}")
            RelayLog.logMqtt("[Srp]: salt = ${s?.toHexString2()}")
            //发送服务端SRP参数:
            val topic = getP2pTopic()
            val clientId = mqttInfoBean?.clientId ?: ""
            val sourceCode = getLocalDeviceCode()
            val time = System.currentTimeMillis() / 1000
            val msgId = type.code
            // Base64.DEFAULT inserts line breaks, including a trailing newline, so userS and userV
            // carry newline characters inside the JSON strings.
            val payload = buildJson(
                "clientId" to clientId,
                "msgType" to 1100,
                "sourceCode" to sourceCode,
                "message" to buildJson(
                    "msgId" to msgId,
                    "userN" to username,
                    "userS" to Base64.encodeToString(s, Base64.DEFAULT),
                    "userV" to Base64.encodeToString(v, Base64.DEFAULT),
                    "session" to sessionId,
                    "time" to time
                ).toString()
            ).toString()
            MqttManager.publish(topic, payload)
        }
    }

    /**
     * 通知对端一键更新
     */
    override fun onError(targetId: String?) {
        //$parentTopic/p2p/$targetId
        val mqttInfoBean = mqttInfo
        // The topic is built from targetId as in onMessage, and a null id gives the suffix "null".
        // The payload carries only the OneKeyUpdate code.
        val topic = if (mqttInfoBean != null) "${mqttInfoBean.parentTopic}/p2p/$targetId" else ""
        MqttManager.publish(
            topic,
            buildMessageJson(mqttInfoBean?.clientId ?: "", RelayMsgType.OneKeyUpdate.code)
        )
    }

    /**
     * 通知对端一键锁屏
     */
    override fun onWarning(targetId: String?) {
        //锁屏
        val mqttInfoBean = mqttInfo
        // This is the same shape as onError, sending OneKeyLockScreen to the given target instead.
        val topic = if (mqttInfoBean != null) "${mqttInfoBean.parentTopic}/p2p/$targetId" else ""
        MqttManager.publish(
            topic,
            buildMessageJson(mqttInfoBean?.clientId ?: "", RelayMsgType.OneKeyLockScreen.code)
        )
    }

    /**
     * 发送远程开机消息
     */
    override fun onPair(mqttClientId: String?, macAddr: String?) {
        val mqttInfoBean = mqttInfo
        // The target comes from mqttClientId rather than state. macAddr is placed in the message
        // for the OneKeyStartup code and may be null.
        val topic = if (mqttInfoBean != null) "${mqttInfoBean.parentTopic}/p2p/$mqttClientId" else ""
        val clientId = mqttInfoBean?.clientId ?: ""
        val msgId = RelayMsgType.OneKeyStartup.code
        val sourceCode = getLocalDeviceCode()
        val payload = buildJson(
            "clientId" to clientId,
            "msgType" to 1100,
            "sourceCode" to sourceCode,
            "message" to buildJson(
                "msgId" to msgId,
                "time" to System.currentTimeMillis() / 1000,
                "macAddr" to macAddr
            ).toString()
        ).toString()
        MqttManager.publish(topic, payload)
    }

    /**
     * 获取设备信息
     */
    override fun onReady() {
        val mqttInfoBean = mqttInfo
        val topic = getP2pTopic()
        val clientId = mqttInfoBean?.clientId ?: ""
        // Asks the peer in state.deviceInfo for an UpdateMachineInfo reply. The message carries
        // only the code and the seconds timestamp.
        val msgId = RelayMsgType.UpdateMachineInfo.code
        val sourceCode = getLocalDeviceCode()
        val payload = buildJson(
            "clientId" to clientId,
            "msgType" to 1100,
            "sourceCode" to sourceCode,
            "message" to buildJson(
                "msgId" to msgId,
                "time" to System.currentTimeMillis() / 1000
            ).toString()
        ).toString()
        MqttManager.publish(topic, payload)
    }
}
