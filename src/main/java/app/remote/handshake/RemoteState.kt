/*
 * Shared state of one remote-control session: the socket sender, the reply type expected next,
 * heartbeat jobs, status flags and verify info. resetHeartbeatJobs either cancels both jobs or
 * restarts a 10-second ping loop and a one-shot 35-second watchdog. heartbeatReceived must be set
 * true elsewhere within that window, or a disconnect event is posted. sendPacket gates every write
 * on encryptEnabled and records the expected reply type. connect resets session flags, stops the
 * controller service if it is running and launches destroy. sendVerifyInfo sends the verify JSON
 * and expects ServerVerifyResult.
 */
package app.remote.handshake

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import app.common.buildJson
import app.common.toHexString2
import app.desktop.message.DisconnectMessage
import app.desktop.message.buildDesktop
import app.desktop.state.VideoSessionState
import app.helper.createThrottledFlowWithTimeout
import app.helper.launchBlock
import app.helper.postEvent
import app.remote.protocol.MessageType
import app.remote.packet.RelayLog
import app.remote.protocol.MouseAction
import app.webview.SocketClient
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.frame.service.RemoteControllerService
import cn.i4.openssl.OpensslSecurity
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import proto.KeyExchange
import remote.status.ConnectProgress
import remote.status.ConnectStatus
import remote.status.RelayErrorCode
import remote.status.VerifyScene

object RemoteState {
    var sender: SocketClient? = null
    /**
     * Records which reply type the session expects next; it is updated just before each write.
     */
    var currentType: MessageType = MessageType.ServerHello
    var heartbeatJob: Job? = null
    var timeoutJob: Job? = null
    /**
     * The watchdog clears this flag when it starts, and it stays false until other code reports a
     * reply.
     */
    var heartbeatReceived = false
    /** A handshake/config message is on its way. */
    var connecting = false
    /** The host closed the session. */
    var disconnected = false
    /** Resources of the session were released. */
    var destroyed = false
    var verifyInfo: VerifyInfo? = null

    /** 重启状态  */
    var restarting = false

    /**
     * With cancelOnly true, both jobs are cancelled and the flag is cleared, but no new jobs
     * start. With false, any old jobs are replaced.
     */
    fun resetHeartbeatJobs(cancelOnly: Boolean) {
        if (cancelOnly) {
            timeoutJob?.cancel()
            heartbeatJob?.cancel()
            heartbeatReceived = false
        } else {
            heartbeatJob?.cancel()
            heartbeatJob =
                launchBlock {
                    createThrottledFlowWithTimeout(
                        interval = 10,
                        unit = TimeUnit.SECONDS,
                        emitFirst = false,
                    ).collect {
                        // A ping is written only while sender is non-null; with a null sender it
                        // is dropped.
                        val ping = OpensslSecurity.getHeartbeatData()
                        RelayLog.logSocket("[心跳包]发送: ${ping.toHexString2()}")
                        sender?.write(ping)
                    }
                }
            timeoutJob?.cancel()
            timeoutJob =
                launchBlock {
                    // The watchdog checks once after 35 s (35000 ms) and does not repeat, so
                    // watching again needs another call. Cancelling the previous job first keeps
                    // two watchdogs from overlapping.
                    heartbeatReceived = false
                    val timeoutSeconds = 35L
                    delay(1000 * timeoutSeconds)
                    if (!heartbeatReceived) {
                        RelayLog.logSocket("[远控连接]$timeoutSeconds 内未回复心跳,连接断开!")
                        postEvent("TransferConnectState" to ConnectStateValue(
                                ConnectStatus.DisConnect,
                                ConnectStatus.DisConnect.remark,
                                RelayErrorCode.DisconnectRelay.errorCode,
                            ),
                        )
                    }
                }
        }
    }

    fun sendPacket(
        data: ByteArray,
        sequence: MessageType = currentType,
        encrypt: Boolean = true,
    ) {
        // While encryption is off nothing is sent and currentType stays unchanged. A null from
        // encrypt drops the packet.
        if (VideoSessionState.encryptEnabled) {
            // sequence defaults to currentType, so calls that omit it leave the expectation
            // unchanged.
            currentType = sequence
            if (encrypt) {
                OpensslSecurity.encrypt(data)?.let {
                    sender?.write(it)
                }
            } else {
                sender?.write(data)
            }
        }
    }

    fun connect(
        onSuccess: () -> Unit,
        showTip: Boolean,
    ) {
        if (restarting) {
            sendPacket(buildDesktop(DisconnectMessage))
        }
        VideoSessionState.decoderMode = MouseAction.Press
        VideoSessionState.encryptEnabled = false
        VideoSessionState.connected = true
        val appContext = Utils.getApp()
        val className = RemoteControllerService::class.java.name
        // Any exception while querying services is treated as not running. Int.MAX_VALUE asks for
        // every running service to be checked.
        val running =
            try {
                (Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    .getRunningServices(Int.MAX_VALUE)
                    ?.any { className == it.service.className }
                    ?: false
            } catch (e: Exception) {
                false
            }
        if (running) {
            appContext.stopService(
                Intent(
                    appContext,
                    RemoteControllerService::class.java,
                ),
            )
        }
        // destroy runs in a coroutine. When showTip is false, onSuccess is called right away here,
        // possibly before destroy finishes. Otherwise it is only handed to destroy.
        launchBlock { destroy(showTip, onSuccess) }
        if (!showTip) {
            onSuccess()
        }
    }

    fun sendVerifyInfo(verifyInfo: VerifyInfo) {
        val verifyData =
            KeyExchange.ClientVerifyInfo
                .newBuilder()
                .setVerifyInfoJson(
                    buildJson(
                        "type" to
                            when (verifyInfo.way) {
                                VerifyScene.DevicesAccount -> 2
                                VerifyScene.DevicesSecurityCode -> 1
                                VerifyScene.QuitVerify -> 3
                                else -> 0
                            },
                        "password" to verifyInfo.securityCode,
                        "system_username" to verifyInfo.account.name,
                        "system_password" to verifyInfo.account.password,
                    ).toString(),
                ).build()
                .toByteArray()

        RelayLog.logSocket("5.发送验证设备信息,验证类型:${verifyInfo.way}")
        postEvent(
                Pair(
                    "ConnectingStepState",
                    ConnectStepStateValue(
                        ConnectProgress.StartShakingHandsStep5,
                        ConnectProgress.StartShakingHandsStep5.remark,
                    ),
                ),
            )

        // Sent encrypted by default, and dropped if encryption is off at this point.
        sendPacket(verifyData, MessageType.ServerVerifyResult)
    }
}
