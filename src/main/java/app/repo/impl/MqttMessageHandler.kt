/*
 * Routes MQTT messages on the current topic. Device and group changes become posted events and
 * device-store writes, and password changes launch PasswordChangeHandler. Handshake messages are
 * decoded into RelayPack replies and passed to the registered per-view callbacks. Views register
 * those callbacks through relayMessage, which also records the RemoteControlState whose device
 * version picks between two handshake paths. Nothing is received until installMessageListener
 * runs. Its listener calls messageHandler for every topic first, then reads msgType from the JSON
 * body. Parse errors become null, so malformed messages are dropped without an error.
 */
package app.repo.impl

import com.blankj.utilcode.util.GsonUtils
import app.codec.PayloadDecoder
import app.dao.DeviceDao
import app.dao.FingerprintDao
import app.dao.LoginInfoDao
import app.helper.isAtMostTargetVersion
import app.helper.launchBlock
import app.helper.postConnectEvent
import app.helper.mqttInfo
import app.helper.postEvent
import app.relay.dispatch
import app.relay.RelayEvent
import app.relay.ViewTarget
import app.repo.RelayChannel
import app.state.RemoteControlState
import app.webview.ToastHelper
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.network.mqtt.data.packet.MqttActionPack
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import cn.i4.frame.network.mqtt.data.packet.RelayPack
import cn.i4.frame.network.mqtt.data.packet.RelayTopPack
import com.blankj.utilcode.util.LogUtils
import mqtt.IgnoreErrorCallback
import mqtt.MqttEventType
import mqtt.MqttListener
import mqtt.MqttManager
import mqtt.NoOpCallback
import mqtt.RelayMsgType
import mqtt.ResultCode
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject
import remote.status.ConnectStatus
import remote.status.RelayErrorCode

// ── MQTT 消息处理器 ────────────────────────────────────
class MqttMessageHandler(
    val dispatcher: LoginInfoDao,
    val deviceStore: DeviceDao,
    val stateListener: FingerprintDao) : RelayChannel {

    /**
     * Set by relayMessage only when it gets a non-null state, so a null state keeps the previous
     * session.
     */
    var currentSession: RemoteControlState? = null
    /**
     * One callback per ViewTarget: registering a target again overwrites its callback and keeps
     * its original insertion position; dispatch gets the whole map.
     */
    val topicHandlers = LinkedHashMap<ViewTarget, (RelayEvent, RelayPack) -> Unit>()
    /**
     * Raw hook called for every incoming message on every topic, before any topic or msgType
     * filtering; by default it does nothing.
     */
    var messageHandler: (String, MqttMessage?) -> Unit = EmptyMessageHandler

    override fun relayMessage(relayViewModel: ViewTarget, remoteWindowsCPState: RemoteControlState?, executeBlock: (RelayEvent, RelayPack) -> Unit) {
        topicHandlers[relayViewModel] = executeBlock
        if (remoteWindowsCPState != null) {
            currentSession = remoteWindowsCPState
        }
    }

    /**
     * Installs a fresh message listener that replaces every listener already registered with the
     * MQTT manager.
     */
    override fun installMessageListener() {
        val mqttCallback = object : (String, MqttMessage?) -> Unit {
            override fun invoke(topic: String, message: MqttMessage?) {
                // Read on each message, so a topic change applies without reinstalling; a null
                // mqttInfo matches no topic.
                val readCurrentTopic = mqttInfo?.readCurrentTopic()
                messageHandler(topic, message)
                if (topic == readCurrentTopic && message != null && message.toString().isNotEmpty()) {
                    // A missing key or any JSON error gives null, and the message is then skipped,
                    // except for the messageHandler call above.
                    val msgType = try {
                        val jsonObject = JSONObject(message.toString())
                        if (jsonObject.opt("msgType") != null) jsonObject.getInt("msgType") else null
                    } catch (e: Exception) { null }
                    msgType?.let { msgType ->
                        val messageType = try {
                            val jsonObject = JSONObject(message.toString())
                            if (jsonObject.opt("msgType") != null) jsonObject.getInt("msgType") else null
                        } catch (e: Exception) { null }
                        // Every msgType except ShakeHands is a device-service notice; ShakeHands
                        // carries relay replies, handled in the else branch.
                        if (messageType != MqttEventType.ShakeHands.code) {
                            if (messageType == MqttEventType.DevicesChange.code || messageType == MqttEventType.DeviceInfoChange.code || messageType == MqttEventType.DeviceOnlineChange.code) {
                                // msgType yet again; used only to tell DeviceInfoChange apart from
                                // the other two device events.
                                val mqttDevice = try {
                                    val jsonObject = JSONObject(message.toString())
                                    if (jsonObject.opt("msgType") != null) jsonObject.getInt("msgType") else null
                                } catch (e: Exception) { null }
                                val deviceEvent = try {
                                    GsonUtils.fromJson(message.toString(), MqttDevicePack::class.java)
                                } catch (e: Exception) { null }
                                // All three device event types post MqttDeviceChange, but only
                                // when the body parses as MqttDevicePack.
                                deviceEvent?.let {
                                    postEvent("MqttDeviceChange" to it)
                                }
                                if (mqttDevice == MqttEventType.DeviceInfoChange.code) {
                                    deviceEvent?.let {
                                        val deviceInfo = it.info
                                        if (deviceInfo != null) {
                                            // Only DeviceInfoChange with a non-null info reaches
                                            // the store; the write is handed to launchBlock.
                                            launchBlock(block = DeviceInfoChangeHandler(this@MqttMessageHandler, deviceInfo))
                                        }
                                    }
                                }
                            } else if (messageType == MqttEventType.DeviceGroupChange.code) {
                                postEvent("MqttDeviceGroupChange" to true)
                            } else if (messageType == MqttEventType.PasswordChange.code) {
                                // Logs the raw body before parsing; the handler launch and both
                                // events below run only if parsing succeeds.
                                val jsonObject = try {
                                    val jsonStr = message.toString()
                                    LogUtils.d("[MqttActionPack]消息:$jsonStr")
                                    GsonUtils.fromJson(jsonStr, MqttActionPack::class.java)
                                } catch (e: Exception) { null }
                                jsonObject?.let {
                                    // PasswordChangeHandler receives this handler only; the parsed
                                    // pack goes out solely with the PasswordChange event.
                                    launchBlock(block = PasswordChangeHandler(this@MqttMessageHandler))
                                    postEvent("notify_devices" to true)
                                    postEvent("PasswordChange" to it)
                                }
                            } else {
                                // Any other msgType is only logged.
                                LogUtils.d("Mqtt管理:" + "消息:$message")
                            }
                        } else {
                            // 握手消息：外层 RelayTopPack 的 message 解码后才是 RelayPack
                            val mqttMessage = try {
                                // Two-stage decode: outer JSON as RelayTopPack, its message
                                // through PayloadDecoder, then the result as RelayPack; a failure
                                // at any stage gives null.
                                val json = PayloadDecoder.decode(
                                    GsonUtils.fromJson(message.toString(), RelayTopPack::class.java).message
                                )
                                GsonUtils.fromJson(json, RelayPack::class.java)
                            } catch (e: Exception) { null }
                            // False when no session is recorded; otherwise the session device's
                            // version picks how the err codes below are dispatched.
                            val isAtMost = currentSession?.let { session ->
                                isAtMostTargetVersion(session.deviceInfo?.version ?: "")
                            } ?: false
                            if (mqttMessage?.err == ResultCode.ShakeHandsError.code) {
                                // A server-side handshake error is reported as a
                                // TransferConnectState event with RelayServerError and the pack's
                                // errMsg.
                                postConnectEvent("TransferConnectState",
                                    ConnectStateValue(ConnectStatus.RelayServerError, mqttMessage.errMsg, RelayErrorCode.ServerSideRelayError.errorCode))
                            } else if (mqttMessage?.err == ResultCode.SendUserAndPassword.code) {
                                // Sessions at or below the target version get both UserPassword
                                // and Connect under this err code, told apart by msgId; other
                                // msgIds are ignored.
                                if (isAtMost) {
                                    if (mqttMessage.msgId == RelayMsgType.ConnectionMsgStartRelayServiceResult.code) {
                                        topicHandlers.dispatch(RelayEvent.UserPassword, mqttMessage)
                                    } else if (mqttMessage.msgId == RelayMsgType.ConnectComplete.code) {
                                        topicHandlers.dispatch(RelayEvent.Connect, mqttMessage)
                                    }
                                } else {
                                    // Newer sessions treat every SendUserAndPassword reply as
                                    // UserPassword, whatever its msgId.
                                    topicHandlers.dispatch(RelayEvent.UserPassword, mqttMessage!!)
                                }
                            } else if (mqttMessage?.err == ResultCode.Success.code) {
                                if (mqttMessage.msgId == RelayMsgType.ConnectComplete.code) {
                                    // Only newer sessions take Connect from a Success
                                    // ConnectComplete; older ones get it from the
                                    // SendUserAndPassword branch, so each path has one Connect
                                    // source.
                                    if (!isAtMost) {
                                        topicHandlers.dispatch(RelayEvent.Connect, mqttMessage)
                                    }
                                } else if (mqttMessage.msgId == RelayMsgType.ReconnectRelayServiceReply.code) {
                                    topicHandlers.dispatch(RelayEvent.Reconnect, mqttMessage)
                                } else if (mqttMessage.msgId == RelayMsgType.GetMainExeStateResult.code) {
                                    topicHandlers.dispatch(RelayEvent.MainExe, mqttMessage)
                                } else if (mqttMessage.msgId == RelayMsgType.GetMainExeStateFormTypeResult.code) {
                                    topicHandlers.dispatch(RelayEvent.MainExeFormType, mqttMessage)
                                } else if (mqttMessage.msgId == RelayMsgType.UpdateMachineInfoResult.code) {
                                    topicHandlers.dispatch(RelayEvent.MachineInfo, mqttMessage)
                                }
                            } else {
                                // Any other err shows the pack's errMsg as a toast when it has
                                // one.
                                mqttMessage?.errMsg?.let { errMsg ->
                                    ToastHelper.showToast(errMsg)
                                }
                            }
                        }
                    }
                }
            }
        }
        val onError = IgnoreErrorCallback
        val onSuccess = NoOpCallback
        val mqttManager = MqttManager
        // 以新的监听替换所有已注册的监听
        if (mqttManager != null) {
            // The two callbacks passed with mqttCallback: IgnoreErrorCallback in the error slot
            // and NoOpCallback in the success slot.
            val listener = MqttListener(onError, mqttCallback, onSuccess)
            // Clearing before adding leaves this as the only listener, so a second install does
            // not deliver each message twice.
            mqttManager.listeners.clear()
            mqttManager.listeners.add(listener)
        }
    }

    /**
     * Default for messageHandler; ignores every topic and message.
     */
    object EmptyMessageHandler : (String, MqttMessage?) -> Unit {
        override fun invoke(topic: String, message: MqttMessage?) {}
    }
}
