/*
 * Handles each packet that arrives on the remote-control socket. Heartbeat packets restart a
 * disconnect timer, and every other packet is routed by the handshake step held in
 * RemoteState.currentType. Routing first looks up a handler method by name on
 * RemoteMessageHandlers through reflection and calls it on the MethodRegistry instance. If that
 * throws, a when over the step code parses that step's key-exchange protobuf, decrypting it with
 * OpensslSecurity for steps 3 to 5, and passes it to the matching action. Outcomes reach listeners
 * as events from postEvent, mostly under "TransferConnectState", and steps 1, 2, 3 and 5 act only
 * while VideoSessionState.encryptEnabled is true.
 */
package app.remote.handshake

import app.connect.DesktopConfigStartAction
import app.connect.RemoteMessageHandlers
import app.connect.SrpIdentifyHandler
import app.connect.SrpKeyExchangeAction
import app.connect.SessionRequestAction
import app.connect.ConnectMessages
import app.common.optValue
import app.common.parseJsonOrNull
import app.common.toHexString2
import app.desktop.SrpKeyExchangeHandler
import app.desktop.state.DesktopSessionLauncher
import app.desktop.state.VideoSessionState
import app.helper.handleVerifyStep
import app.helper.launchBlock
import app.helper.postEvent
import app.remote.protocol.ErrorCode
import app.remote.protocol.MessageType
import app.remote.packet.PacketType
import app.remote.packet.RelayLog
import app.util.StringResolver
import app.state.RemoteControlState
import app.connect.MethodRegistry
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.openssl.OpensslSecurity
import cn.i4.remote.R
import android.content.Intent
import cn.i4.frame.service.RemoteControllerService
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.delay
import org.json.JSONObject
import proto.KeyExchange
import remote.status.ConnectProgress
import remote.status.ConnectStatus
import remote.status.MqttErrorCode

/**
 * Length of the silent window after the latest heartbeat before the link counts as lost; 35_000 ms
 * is 35 seconds.
 */
private const val HEARTBEAT_TIMEOUT_MS = 35_000L

/**
 * Is itself a function of (PacketType, ByteArray), so an instance can be passed wherever a packet
 * callback of that shape is expected; remoteSave is the shared connection state handed to every
 * step handler and action it creates.
 */
internal class RemotePacketHandler(
    private val remoteSave: RemoteControlState
) : (PacketType, ByteArray) -> Unit {
    /**
     * Runs once per received packet. Heartbeats return early, so they never count toward the
     * transfer size or reach step dispatch.
     */
    override fun invoke(packetType: PacketType, bytes: ByteArray) {
        val logTag = RelayLog.LogTag.Socket
        if (packetType == PacketType.HeartbeatPacket) {
            LogUtils.e("${logTag.message} [心跳包]接收: ${bytes.toHexString2()}")
            // Marks that a heartbeat arrived; the timer launched below resets this flag at once,
            // so it only records that the link was alive at this moment.
            RemoteState.heartbeatReceived = true
            // Cancelling the previous timer first keeps only the newest heartbeat's window
            // pending; otherwise an older timer could expire and stop the service while heartbeats
            // still arrive, because every new timer clears the flag it checks.
            RemoteState.timeoutJob?.cancel()
            // Example: heartbeats at 0 s and 20 s leave one pending timer that ends about 55 s; if
            // no heartbeat comes after 20 s, the service is stopped then.
            RemoteState.timeoutJob = HEARTBEAT_TIMEOUT_MS.let { timeout ->
                launchBlock {
                    RemoteState.heartbeatReceived = false
                    delay(timeout)
                    // The service is stopped only if heartbeatSeen is false when the delay ends;
                    // each timer sets it back to false before it starts waiting.
                    if (!RemoteState.heartbeatReceived) {
                        // Losing the heartbeat stops RemoteControllerService, then tells listeners
                        // the heartbeat is gone and reports a disconnect carrying the heartbeat
                        // error string.
                        Utils.getApp().stopService(Intent(Utils.getApp(), RemoteControllerService::class.java))
                        postEvent("HeartbeatStateEvent" to false)
                        postEvent(
                            "TransferConnectState" to ConnectStateValue(
                                ConnectStatus.DisConnect,
                                StringResolver.getString(R.string.public_socket_heartbeat_error, null)
                            )
                        )
                    }
                }
            }
            return
        }
        // Every non-heartbeat packet adds its byte count to the transfer statistics before
        // dispatch, whether or not it later parses.
        remoteSave.remoteDetails.setRemoteTransferDataSize(bytes.size)
        // The step is read once here and used by both the reflective path and the fallback below.
        val handshakeSequence = RemoteState.currentType
        try {
            // handler method is looked up by name for the current handshake step
            val methodName = MethodRegistry.methodNamesBySequence[handshakeSequence.code]
            val remoteClass = Class.forName(RemoteMessageHandlers::class.java.name)
            // The target must be public and take exactly (ByteArray, RemoteControlState), since
            // getMethod finds only public members with that exact signature.
            val method = remoteClass.getMethod(
                methodName,
                ByteArray::class.java,
                RemoteControlState::class.java
            )
            // Called on the registry object. Exceptions thrown inside the handler come back
            // wrapped in InvocationTargetException and are caught below too, so the fallback can
            // run after a handler has already partly acted.
            method.invoke(MethodRegistry.getRegistry(), bytes, remoteSave)
        } catch (e: Exception) {
            // reflective dispatch failed: handle the step by its sequence code
            val status = ConnectStatus.OtherError
            val messageStatus = MqttErrorCode.MessageParseError
            when (handshakeSequence.code) {
                1 -> {
                    var serverHello: KeyExchange.ServerHello? = null
                    // Step 1 reads the unencrypted ServerHello; with encryption off the packet is
                    // ignored and no action runs.
                    if (VideoSessionState.encryptEnabled) {
                        try {
                            val hello = KeyExchange.ServerHello.parseFrom(bytes)
                            // frameCount records the negotiated cipher: 1 when the hello selects
                            // ChaCha20-Poly1305, 0 for any other choice; step 3 logs it.
                            VideoSessionState.frameCount =
                                if (hello.encryption == KeyExchange.Encryption.ENCRYPTION_CHACHA20_POLY1305) 1 else 0
                            LogUtils.e("${logTag.message} 1.解析[ServerHello]消息成功 : $hello")
                            val progress = ConnectProgress.StartShakingHandsStep1
                            // Reports the first handshake progress step to listeners before the
                            // identify action runs.
                            postEvent("ConnectingStepState" to ConnectStepStateValue(progress, progress.remark))
                            if (VideoSessionState.encryptEnabled) {
                                serverHello = hello
                            }
                        } catch (e: Exception) {
                            LogUtils.e("${logTag.message} 1.解析[ServerHello]消息失败 : $e")
                            if (VideoSessionState.encryptEnabled) {
                                postEvent("TransferConnectState" to ConnectStateValue(status, "远控连接失败(${messageStatus.codeString})")
                                )
                            }
                        }
                    }
                    // The action runs only after a successful parse, so a bad hello ends step 1
                    // with just the error event.
                    if (serverHello != null) {
                        SrpIdentifyHandler.invoke(serverHello)
                    }
                }
                2 -> {
                    var srpServerKeyExchange: KeyExchange.SrpServerKeyExchange? = null
                    if (VideoSessionState.encryptEnabled) {
                        try {
                            val srpServerKey = KeyExchange.SrpServerKeyExchange.parseFrom(bytes)
                            // The parsed message goes first to SrpKeyExchangeHandler and then to
                            // SrpKeyExchangeAction; if the handler throws, the packet is treated
                            // as a parse failure and the action is skipped.
                            SrpKeyExchangeHandler.handleServerKeyExchange(srpServerKey)
                            LogUtils.e("${logTag.message} 2.解析[SrpServerKeyExchange]消息成功 : $srpServerKey")
                            if (VideoSessionState.encryptEnabled) {
                                srpServerKeyExchange = srpServerKey
                            }
                        } catch (e: Exception) {
                            LogUtils.e("${logTag.message} 2.解析[SrpServerKeyExchange]消息失败 : $e")
                            if (VideoSessionState.encryptEnabled) {
                                postEvent("TransferConnectState" to ConnectStateValue(status, "远控连接失败(${messageStatus.codeString})")
                                )
                            }
                        }
                    }
                    if (srpServerKeyExchange != null) {
                        SrpKeyExchangeAction.invoke(srpServerKeyExchange)
                    }
                }
                3 -> {
                    var sessionChallenge: KeyExchange.SessionChallenge? = null
                    RelayLog.logMqtt("3.解析[SessionChallenge]消息 : 加密类型:${VideoSessionState.frameCount}} ")
                    if (VideoSessionState.encryptEnabled) {
                        // Step 3 payloads are encrypted and are decrypted before parsing.
                        val decrypted = OpensslSecurity.decrypt(bytes)
                        try {
                            val parsed = KeyExchange.SessionChallenge.parseFrom(decrypted)
                            RelayLog.logMqtt("3.解析[SessionChallenge]消息成功 : $parsed")
                            if (VideoSessionState.encryptEnabled) {
                                sessionChallenge = parsed
                            }
                        } catch (e: Exception) {
                            LogUtils.e("${logTag.message} 3.解析[SessionChallenge]消息失败 : $e")
                            if (VideoSessionState.encryptEnabled) {
                                postEvent("TransferConnectState" to ConnectStateValue(status, "远控连接失败(${messageStatus.codeString})")
                                )
                            }
                        }
                    }
                    // The action is built for every step 3 packet but invoked only when a
                    // challenge was parsed, which requires encryption on.
                    val sessionRequestAction = SessionRequestAction(remoteSave)
                    if (sessionChallenge != null) {
                        sessionRequestAction.invoke(sessionChallenge)
                    }
                }
                4 -> {
                    // Step 4 decrypts and parses the ServerRequest without checking
                    // encryptEnabled; its result code picks the connection state posted to
                    // listeners.
                    val verifyInfo = remoteSave.verifyInfo
                    val startAction = DesktopConfigStartAction(remoteSave)
                    try {
                        val serverRequest = KeyExchange.ServerRequest.parseFrom(OpensslSecurity.decrypt(bytes))
                        RelayLog.logMqtt("4.解析[ServerRequest]消息成功 : $serverRequest")
                        RelayLog.logMqtt("4.解析[ServerRequest]消息成功 : ${serverRequest.serverInfo}")
                        RelayLog.logMqtt("4.解析[ServerRequest]消息成功 : ${serverRequest.sessionChallenge}")
                        // serverInfo is a JSON string; err_msg falls back to the empty default,
                        // and a non-empty value replaces the status's own remark in most branches
                        // below.
                        val errMsg = optValue("err_msg", "", parseJsonOrNull(serverRequest.serverInfo)) as String
                        RelayLog.logMqtt("4.解析[ServerRequest]消息成功结果 : ${serverRequest.result} ,错误消息:$errMsg")
                        // Example: result 10 with serverInfo {"err_msg":"busy"} posts WaitAgree
                        // with remark busy; without err_msg it keeps WaitAgree's own remark.
                        when (serverRequest.result) {
                            10 -> {
                                RelayLog.logMqtt("4.需要验证,等待被控端同意")
                                val waitAgree = ConnectStatus.WaitAgree
                                val value = ConnectStateValue(waitAgree, waitAgree.remark)
                                if (errMsg.isNotEmpty()) {
                                    value.remark = errMsg
                                }
                                postEvent("TransferConnectState" to value)
                            }
                            8 -> {
                                // verify_type falls back to 0 and is passed with
                                // remoteSave.verifyInfo to handleVerifyStep.
                                val verifyType = (optValue(
                                    "verify_type",
                                    0,
                                    parseJsonOrNull(serverRequest.serverInfo)
                                ) as Number).toInt()
                                RelayLog.logMqtt("4.设备连接验证，验证类型 = $verifyType")
                                handleVerifyStep(verifyType, verifyInfo)
                            }
                            9 -> {
                                RelayLog.logMqtt("4.远程主机强制要求输入连接密码")
                                val mandatoryVerifyCode = ConnectStatus.MandatoryVerifyCode
                                val value = ConnectStateValue(mandatoryVerifyCode, mandatoryVerifyCode.remark)
                                if (errMsg.isNotEmpty()) {
                                    value.remark = errMsg
                                }
                                postEvent("TransferConnectState" to value)
                            }
                            5 -> {
                                RelayLog.logMqtt("4.连接密码错误")
                                val verifyError = ConnectStatus.VerifyError
                                val value = ConnectStateValue(verifyError, verifyError.remark)
                                if (errMsg.isNotEmpty()) {
                                    value.remark = errMsg
                                }
                                postEvent("TransferConnectState" to value)
                            }
                            2 -> {
                                RelayLog.logMqtt("4.用户拒绝远控请求")
                                val reject = ConnectStatus.Reject
                                val value = ConnectStateValue(reject, reject.remark)
                                if (errMsg.isNotEmpty()) {
                                    value.remark = errMsg
                                }
                                postEvent("TransferConnectState" to value)
                            }
                            // An accepted request posts Agree, and only then, with encryption on,
                            // runs the desktop config start action; no other result code starts
                            // it.
                            1 -> {
                                RelayLog.logMqtt("4.用户同意快捷连接")
                                val agree = ConnectStatus.Agree
                                postEvent("TransferConnectState" to ConnectStateValue(agree, agree.remark))
                                if (VideoSessionState.encryptEnabled) {
                                    startAction.invoke()
                                }
                            }
                            // Result 3 posts the generic error status with the public_more_control
                            // string as its remark, ignoring err_msg.
                            3 -> {
                                RelayLog.logMqtt("4.远程主机已经被多台设备所控制")
                                val value = ConnectStateValue(status, status.remark)
                                val moreControl = StringResolver.getString(R.string.public_more_control, null)
                                if (moreControl.isNotEmpty()) {
                                    value.remark = moreControl
                                }
                                postEvent("TransferConnectState" to value)
                            }
                            // Result 11 posts NotAnswer with its fixed remark; err_msg is not
                            // used.
                            11 -> {
                                RelayLog.logMqtt("4.远程主机无应答")
                                val notAnswer = ConnectStatus.NotAnswer
                                postEvent("TransferConnectState" to ConnectStateValue(notAnswer, notAnswer.remark))
                            }
                            else -> {
                                // Any other result code becomes the generic error, carrying
                                // err_msg when the host sent one.
                                RelayLog.logMqtt("4.被控端返回的其他错误:$errMsg")
                                val value = ConnectStateValue(status, status.remark)
                                if (errMsg.isNotEmpty()) {
                                    value.remark = errMsg
                                }
                                postEvent("TransferConnectState" to value)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures in decrypting, parsing or reading serverInfo end here; the
                        // error event is posted only with encryption on, while the log is always
                        // written.
                        if (VideoSessionState.encryptEnabled) {
                            postEvent("TransferConnectState" to ConnectStateValue(status, "远控连接失败(${messageStatus.codeString})")
                            )
                        }
                        LogUtils.e("${logTag.message} 4.解析[ServerRequest]消息失败 : $e")
                    }
                }
                5 -> {
                    // Step 5 turns the host's verdict into verified: true only when errCode is 1,
                    // false for any other code, and null when encryption is off or parsing fails.
                    val verifyAccountError = ConnectStatus.VerifyAccountError
                    val systemUserNotAdmin = ErrorCode.SYSTEMUSER_NOT_ADMIN
                    val verified: Boolean? = if (VideoSessionState.encryptEnabled) {
                        try {
                            val verifyResult =
                                KeyExchange.ServerVerifyResult.parseFrom(OpensslSecurity.decrypt(bytes))
                            RelayLog.logMqtt("5.解析[ServerVerifyResult]消息成功 : $verifyResult")
                            val resultJson = try {
                                // Unparsable verifyResultJson yields null, which leaves errCode at
                                // 0 below.
                                JSONObject(verifyResult.verifyResultJson)
                            } catch (e: Exception) {
                                null
                            }
                            val unknown = ErrorCode.UNKNOWN
                            var errCode: Any = 0
                            if (resultJson != null) {
                                try {
                                    errCode = resultJson.get("errCode")
                                } catch (e: Exception) {
                                    // missing key keeps the default 0
                                }
                            }
                            // Example: {"errCode":1} gives 1 and verified becomes true; {} keeps 0
                            // and verified is false.
                            val errorCode = (errCode as Number).toInt()
                            val messageJson = try {
                                JSONObject(verifyResult.verifyResultJson)
                            } catch (e: Exception) {
                                null
                            }
                            // The same JSON is parsed again for err_msg, which falls back to the
                            // remark of ErrorCode.UNKNOWN.
                            val errMsg = optValue("err_msg", unknown.remark, messageJson) as String
                            // Account-related codes map to VerifyAccountError, code or password
                            // codes to VerifySecurityError, and any unlisted code also to
                            // VerifyAccountError.
                            val verifyStatus = when {
                                errorCode == ErrorCode.SYSTEMUSER_INFO_ERROR.code ||
                                    errorCode == systemUserNotAdmin.code ||
                                    errorCode == systemUserNotAdmin.code -> verifyAccountError
                                errorCode == ErrorCode.NOT_INPUT_VERIFY_CODE.code ||
                                    errorCode == ErrorCode.PASSWORD_ERROR.code ||
                                    errorCode == ErrorCode.VERIFY_CODE_ERROR.code -> ConnectStatus.VerifySecurityError
                                else -> verifyAccountError
                            }
                            // Every code other than ErrorCode.SUCCESS.code posts the chosen status
                            // with err_msg as its message.
                            if (errorCode != ErrorCode.SUCCESS.code) {
                                postEvent("TransferConnectState" to ConnectStateValue(verifyStatus, errMsg))
                            }
                            RelayLog.logMqtt("5.验证远控客户端系统信息或安全密码结果 : $errorCode")
                            if (VideoSessionState.encryptEnabled) errorCode == 1 else null
                        } catch (e: Exception) {
                            if (VideoSessionState.encryptEnabled) {
                                postEvent("TransferConnectState" to ConnectStateValue(status, "远控连接失败(${messageStatus.codeString})")
                                )
                            }
                            LogUtils.e("${logTag.message} 5.解析[ServerVerifyResult]消息失败 : $e")
                            null
                        }
                    } else {
                        null
                    }
                    // Only a verdict of code 1 continues: request the desktop config, launch the
                    // desktop session, then clear the connecting flag; false or null ends step 5
                    // with no further action.
                    if (verified == true) {
                        RemoteState.sendPacket(
                            ConnectMessages.sendDesktopConfig(),
                            MessageType.DesktopConfigRequest
                        )
                        DesktopSessionLauncher.launch(remoteSave)
                        RemoteState.connecting = false
                    }
                }
                6 -> {
                    // Steps 6 to 8 hand the raw bytes straight to registry methods with no
                    // decryption here; any other step code is ignored.
                    MethodRegistry.getRegistry().handleDesktopConfigRequest(bytes, remoteSave)
                }
                7 -> {
                    MethodRegistry.getRegistry().handleFileReply(bytes, remoteSave)
                }
                8 -> {
                    MethodRegistry.getRegistry().handleHostToClient(bytes, remoteSave)
                }
                else -> Unit
            }
        }
    }
}
