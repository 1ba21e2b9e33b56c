package app.connect.relay

import cn.i4.frame.data.model.RelayInfo
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.lib_conn.XProxy
import com.blankj.utilcode.util.OooO0OO_2
import com.blankj.utilcode.util.OooO0o_2
import java.net.SocketException
import app.helper.getLocalDeviceCode
import app.helper.getOrCreateRemoteControlSession
import app.helper.postEvent
import remote.status.ConnectProgress
import remote.status.ConnectStatus
import remote.status.RelayErrorCode
import remote.status.RemoteCommand
import app.common.addJsonObject
import o00O0oO.ConnectFlags
import app.storage.StoragePaths
import app.webview.SocketClient
import app.desktop.state.VideoSessionState
import app.remote.handshake.RelayConfig
import app.remote.handshake.RelayReceiver
import app.remote.handshake.RemotePacketHandler
import app.remote.handshake.RemoteState
import app.remote.packet.RelayLog
import app.remote.packet.createPacketReceiver
import o0O0oOOO.o000OO0O_2
import org.json.JSONObject

internal suspend fun ControllerRepositoryImpl.tcpConnectServer(
    isRestart: Boolean,
    onSuccess: (() -> Unit)
) {

    postEvent(
        pair = Pair(
            first = "ConnectingStepState",
            second = ConnectStepStateValue(
                connectStateStr = ConnectProgress.LogInRelayServer,
                connectStateRemark = ConnectProgress.LogInRelayServer.remark,
            )
        )
    )

    var started = false

    if (!isRestart) {
        val remoteSendInfo = this.connectState
        if (VideoSessionState.isRelayEnabled) {
            val relayInfo: RelayInfo? = remoteSendInfo.relayInfo
            if (relayInfo == null) {
                OooO0OO_2.OooO0o0("${RelayLog.LogTag.Socket} [远程连接]中继服务信息为空")
            } else {
                val ip: String = relayInfo.ip ?: ""
                // A missing port becomes 0 and is still sent to the login as "0".
                val port = remoteSendInfo.relayInfo?.port?.toInt() ?: 0
                val relayToken: String = remoteSendInfo.relayInfo?.relayToken ?: ""
                val remoteToken: String = remoteSendInfo.statusText

                OooO0OO_2.OooO0o0("${RelayLog.LogTag.Relay} 开始连接中继服务")

                postEvent(
                    pair = Pair(
                        first = "ConnectingStepState",
                        second = ConnectStepStateValue(
                            connectStateStr = ConnectProgress.LogInRelayServerStep1,
                            connectStateRemark = ConnectProgress.LogInRelayServerStep1.remark,
                        )
                    )
                )

                // The relay settings must be in place before login, because the login request
                // reads them back from RelayConfig rather than from the local values.
                RelayConfig.ip = ip
                RelayConfig.port = port.toString()
                RelayConfig.relayToken = relayToken
                // Clears any earlier relay state before a new login, so a second connect does not
                // inherit the previous token.
                RelayConfig.resetRelay()

                val loginResult = XProxy.login(
                    addJsonObject(
                        "is_server_side" to false,
                        "sip" to RelayConfig.ip,
                        "sport" to RelayConfig.port,
                        "tag" to RelayConfig.tag,
                        "ver" to RelayConfig.ver,
                        "verify" to RelayConfig.relayToken,
                        "log_path" to "${StoragePaths.relayLogDir}${getOrCreateRemoteControlSession(false)}.log",
                        "code" to getLocalDeviceCode(),
                    ).toString()
                )

                // Any non-JSON or null login reply gives a null code, which is treated as failure
                // below alongside every non-zero code. A missing "err_code" key becomes -1.
                val errCode: Int? = loginResult?.toJsonObjectOrNull()?.let { it.valueOrDefault("err_code", -1) as Int }

                var loggedIn = false

                if (errCode != 0) {
                    val errStr: String? = loginResult?.toJsonObjectOrNull()?.let { it.valueOrDefault("err_str", "") as String }
                    ProviderUtils.postConnectState(
                        key = "TransferConnectState",
                        data = ConnectStateValue(
                            dynamicRelayStr = ConnectStatus.RelayServerError,
                            statusText = "服务登录失败($errCode $errStr)",
                            code = errCode ?: RelayErrorCode.StartError.code
                        )
                    )
                } else {
                    // Reached only when the code is 0, so the reply parsed as JSON and is not null
                    // here.
                    val token: String = loginResult.toJsonObjectOrNull()?.let { it.valueOrDefault("token", "") as String? } ?: ""

                    RelayConfig.token = token

                    OooO0OO_2.OooO0o0(
                        "${RelayLog.LogTag.Relay} 中继客户端登录,地址:${RelayConfig.ip} ,端口:${RelayConfig.port}"
                    )

                    // A zero error code alone does not count as logged in; an empty token is
                    // reported as its own error code.
                    if (RelayConfig.token.isNotEmpty()) {
                        postEvent(
                            pair = Pair(
                                first = "ConnectingStepState",
                                second = ConnectStepStateValue(
                                    connectStateStr = ConnectProgress.LogInRelayServerStep2,
                                    connectStateRemark = ConnectProgress.LogInRelayServerStep2.remark,
                                )
                            )
                        )

                        loggedIn = true
                    } else {
                        ProviderUtils.postConnectState(
                            key = "TransferConnectState",
                            data = ConnectStateValue(
                                dynamicRelayStr = ConnectStatus.RelayServerError,
                                statusText = "服务登录失败(登录token为空)",
                                code = RelayErrorCode.LoginErrorTokenNull.code
                            )
                        )
                    }
                }

                if (loggedIn) {
                    // The relay flag is read again after the blocking login, so a change made
                    // meanwhile resets the relay instead of starting it.
                    if (VideoSessionState.isRelayEnabled) {
                        started = RelayConfig.startRelay(remoteToken, 3, 4, false)
                    } else {
                        RelayConfig.resetRelay()
                    }
                }

                if (!started) {
                    OooO0OO_2.OooO0o0("${RelayLog.LogTag.Socket} [远程连接]中继客户端启动失败")
                }
            }
        }
    }

    var shouldConnect = true

    // Without a running relay client there is nothing on the local port to reach, so a first
    // connect stops here; a restart skips the login and reuses the relay already configured.
    if (!isRestart && !started) {
        shouldConnect = false
    }

    if (shouldConnect) {
        OooO0OO_2.OooO0o0("${RelayLog.LogTag.Socket} [远程连接]开始连接或重连TCP")

        val oCallback: (Throwable) -> Unit = { error ->

            RelayLog.logReconnect("[远程连接]异常$error")

            error.printStackTrace()
            if (OooO0o_2.OooO0OO()) {
                // A socket error outside a deliberate close triggers a reconnect, except in file
                // transfer, which is ended instead. Every other error also ends the session.
                if (error is SocketException && !ConnectFlags.isClosing) {
                    if (connectState.verifyInfo?.operate == RemoteCommand.FileTransfer) {
                        o000OO0O_2.o000O0O(ConnectStatus.DisConnect.remark)
                    } else {
                        RelayLog.logReconnect("[远程连接]Socket异常,开始重连")
                        filterManage.reconnect(true)
                    }
                } else {
                    o000OO0O_2.o000O0O(ConnectStatus.DisConnect.remark)
                }
            }
        }

        // Cleared before the new client is built, so the state no longer reads as connecting while
        // this client is being set up.
        RemoteState.connecting = false

        // The TCP link goes to the relay client on this device through its local port; parseInt
        // throws if that port text is not a number.
        val socketClient = SocketClient.Builder()
            .host("127.0.0.1")
            .port(Integer.parseInt(RelayConfig.localPort))
            .build()
        RemoteState.socketClient = socketClient
        // The error handler is attached before connect so that failures during connecting are also
        // routed to it.
        socketClient.onError = oCallback

        val onConnected = RelayReceiver(
            onSuccess = onSuccess,
            isReconnect = isRestart
        )

        socketClient.connect(onConnected)

        // The receive handler is set only after connect is called; data that arrives before this
        // line has no handler on the client.
        socketClient.onReceive = createPacketReceiver(RemotePacketHandler(connectState))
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
    var value = default
    try {
        value = get(key)
    } catch (e: Exception) {
    }
    return value
}
