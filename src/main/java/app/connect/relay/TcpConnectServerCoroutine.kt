/*
 * Logs the controller into a relay server and then opens a local TCP socket to the relay client,
 * posting progress and error events as it goes. On a first connection it fills the shared
 * RelayConfig from connectState, calls XProxy.login, checks err_code and the returned token, and
 * starts the relay server. Any failure along that path leaves started false, so no socket is
 * opened. On a restart the login is skipped and the socket is reopened directly. The socket is
 * published as RemoteState.sender, with an error handler and a packet receiver wired to
 * RelayReceiver and RemotePacketHandler.
 */
package app.connect.relay

import cn.i4.frame.data.model.RelayInfo
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.lib_conn.XProxy
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import java.net.SocketException
import app.helper.getLocalDeviceCode
import app.helper.getOrCreateRemoteControlSession
import app.helper.postEvent
import remote.status.ConnectProgress
import remote.status.ConnectStatus
import remote.status.RelayErrorCode
import remote.status.RemoteCommand
import app.common.addJsonObject
import app.connect.ConnectFlags
import app.storage.StoragePaths
import app.webview.SocketClient
import app.desktop.state.VideoSessionState
import app.remote.handshake.RelayConfig
import app.remote.handshake.RelayReceiver
import app.remote.handshake.RemotePacketHandler
import app.remote.handshake.RemoteState
import app.remote.packet.RelayLog
import app.remote.packet.createPacketReceiver
import org.json.JSONObject

/**
 * onSuccess is not called here; it is handed to RelayReceiver, which gets it once the socket
 * connects.
 */
internal suspend fun ControllerRepositoryImpl.tcpConnectServer(
    isRestart: Boolean,
    onSuccess: (() -> Unit)
) {

    postEvent(
        Pair(
            first = "ConnectingStepState",
            second = ConnectStepStateValue(ConnectProgress.LogInRelayServer, ConnectProgress.LogInRelayServer.remark)
        )
    )

    // Gates the socket step for first connections; it only becomes true when startRelayServer
    // succeeds.
    var started = false

    if (!isRestart) {
        val remoteSendInfo = this.connectState
        // With no connected video session, nothing is attempted, and a first connection ends
        // without a socket.
        if (VideoSessionState.connected) {
            val relayInfo: RelayInfo? = remoteSendInfo.relayInfo
            if (relayInfo == null) {
                LogUtils.e("${RelayLog.LogTag.Socket} [远程连接]中继服务信息为空")
            } else {
                // Missing relay values fall back to empty text or port 0 instead of stopping here.
                val ip: String = relayInfo.ip ?: ""
                val port = remoteSendInfo.relayInfo?.port?.toInt() ?: 0
                val relayToken: String = remoteSendInfo.relayInfo?.relayToken ?: ""
                val remoteToken: String = remoteSendInfo.statusText

                LogUtils.e("${RelayLog.LogTag.Relay} 开始连接中继服务")

                postEvent(
                    Pair(
                        first = "ConnectingStepState",
                        second = ConnectStepStateValue(ConnectProgress.LogInRelayServerStep1, ConnectProgress.LogInRelayServerStep1.remark)
                    )
                )

                // The address and client token are assigned before clear() is called, and the
                // login JSON below reads them back from RelayConfig.
                RelayConfig.serverIp = ip
                RelayConfig.port = port.toString()
                RelayConfig.clientToken = relayToken
                RelayConfig.clear()

                val loginResult = XProxy.login(
                    addJsonObject(
                        "is_server_side" to false,
                        "sip" to RelayConfig.serverIp,
                        "sport" to RelayConfig.port,
                        "tag" to RelayConfig.remoteTag,
                        "ver" to RelayConfig.protocolVersion,
                        "verify" to RelayConfig.clientToken,
                        "log_path" to "${StoragePaths.relayLogDir.value}${getOrCreateRemoteControlSession(false)}.log",
                        "code" to getLocalDeviceCode(),
                    ).toString()
                )

                // A null reply or text that is not JSON yields null, and a missing key yields -1,
                // so both count as failure below.
                val errCode: Int? = loginResult?.toJsonObjectOrNull()?.let { it.valueOrDefault("err_code", -1) as Int }

                var loggedIn = false

                if (errCode != 0) {
                    val errStr: String? = loginResult?.toJsonObjectOrNull()?.let { it.valueOrDefault("err_str", "") as String }
                    // When errCode is null, the event carries the StartError code in its place.
                    postEvent("TransferConnectState" to ConnectStateValue(ConnectStatus.RelayServerError, "服务登录失败($errCode $errStr)", errCode ?: RelayErrorCode.StartError.errorCode)
                    )
                } else {
                    // Reaching this branch means errCode was 0, which could only come from a
                    // non-null reply.
                    val token: String = loginResult.toJsonObjectOrNull()?.let { it.valueOrDefault("token", "") as String? } ?: ""

                    RelayConfig.token = token

                    LogUtils.e(
                        "${RelayLog.LogTag.Relay} 中继客户端登录,地址:${RelayConfig.serverIp} ,端口:${RelayConfig.port}"
                    )

                    // An empty token is treated as a failed login even when err_code was 0.
                    if (RelayConfig.token.isNotEmpty()) {
                        postEvent(
                            Pair(
                                first = "ConnectingStepState",
                                second = ConnectStepStateValue(ConnectProgress.LogInRelayServerStep2, ConnectProgress.LogInRelayServerStep2.remark)
                            )
                        )

                        loggedIn = true
                    } else {
                        postEvent("TransferConnectState" to ConnectStateValue(ConnectStatus.RelayServerError, "服务登录失败(登录token为空)", RelayErrorCode.LoginErrorTokenNull.errorCode)
                        )
                    }
                }

                if (loggedIn) {
                    // The session is checked again after login; if it has dropped, RelayConfig is
                    // cleared and started stays false.
                    if (VideoSessionState.connected) {
                        started = RelayConfig.startRelayServer(remoteToken, 3, 4, false)
                    } else {
                        RelayConfig.clear()
                    }
                }

                if (!started) {
                    LogUtils.e("${RelayLog.LogTag.Socket} [远程连接]中继客户端启动失败")
                }
            }
        }
    }

    var shouldConnect = true

    // A restart always opens the socket, because the whole login block above is skipped for it.
    if (!isRestart && !started) {
        shouldConnect = false
    }

    if (shouldConnect) {
        LogUtils.e("${RelayLog.LogTag.Socket} [远程连接]开始连接或重连TCP")

        // Acts only while the network is up. A SocketException outside an intentional close shows
        // a toast during file transfer; otherwise it enables the filter manager, which is logged
        // as the start of a reconnect. Any other error just shows the disconnect toast.
        val oCallback: (Throwable) -> Unit = { error ->

            RelayLog.logReconnect("[远程连接]异常$error")

            error.printStackTrace()
            if (NetworkUtils.isConnected()) {
                if (error is SocketException && !ConnectFlags.isClosing) {
                    if (connectState.verifyInfo?.operate == RemoteCommand.FileTransfer) {
                        ToastUtils.showShort(ConnectStatus.DisConnect.remark)
                    } else {
                        RelayLog.logReconnect("[远程连接]Socket异常,开始重连")
                        filterManage.setFilterEnabled(true)
                    }
                } else {
                    ToastUtils.showShort(ConnectStatus.DisConnect.remark)
                }
            }
        }

        RemoteState.connecting = false

        // Connects over loopback to the relay client's local port; parseInt throws if localPort is
        // not numeric.
        val socketClient = SocketClient("127.0.0.1", Integer.parseInt(RelayConfig.localPort), null)
        // The client is published as the shared sender and given its error handler before connect
        // is called.
        RemoteState.sender = socketClient
        socketClient.onError = oCallback

        val onConnected = RelayReceiver(
            onSuccess = onSuccess,
            isRestart = isRestart
        )

        socketClient.connect(onConnected)

        // onData is assigned after connect(), and incoming packets go to a receiver built around a
        // RemotePacketHandler over connectState.
        socketClient.onData = createPacketReceiver(RemotePacketHandler(connectState))
    }
}

// Returns null when the text is not valid JSON.
private fun String.toJsonObjectOrNull(): JSONObject? =
    try {
        JSONObject(this)
    } catch (e: Exception) {
        null
    }

// Falls back to the given default when the key is missing.
private fun JSONObject.valueOrDefault(key: String, default: Any): Any {
    // get throws for a missing key, so the default survives; a key holding JSON null returns
    // JSONObject.NULL, not the default.
    var value = default
    try {
        value = get(key)
    } catch (e: Exception) {
    }
    return value
}
