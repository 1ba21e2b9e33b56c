/*
 * Holds process-wide relay settings and starts or stops the local relay service through XProxy.
 * startRelayServer posts a progress step, builds a JSON config from the shared fields and its
 * arguments, and starts the service. It stores the result code in relayStartCode. On -2 it raises
 * localPort and calls itself again; otherwise it succeeds only with a non-negative code and a
 * non-empty token. token has to be set before starting, because both the success check and
 * stopRelayServer depend on it.
 */
package app.remote.handshake

import app.common.buildJson
import app.helper.postEvent
import app.helper.relayStartCode
import app.remote.packet.RelayLog
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.lib_conn.XProxy
import org.json.JSONArray
import remote.status.ConnectProgress
import remote.status.ConnectStatus

object RelayConfig {
    var relayHost = ""
    var serverIp = ""
    var clientToken = ""
    var token = ""
    var protocolVersion = 1
    /**
     * Kept as a string but parsed with toInt on retry, so it must hold a decimal number. Each -2
     * retry raises it by one, and the new value persists for later starts.
     */
    var localPort = "30562"
    var remoteTag = RemoteType.PcRemote.tag
    /** Port of the relay server (with serverIp) that the relay client logs in to. */
    var port = ""

    fun startRelayServer(
        remoteToken: String,
        retryCount: Int,
        connectType: Int,
        silent: Boolean,
    ): Boolean {
        postEvent(
            Pair(
                "ConnectingStepState",
                ConnectStepStateValue(
                    ConnectProgress.LogInRelayServerStep3,
                    ConnectProgress.LogInRelayServerStep3.remark,
                ),
            ),
        )

        val json =
            buildJson(
                "flag" to connectType,
                "lip" to "127.0.0.1",
                "lport" to localPort,
                "stoken" to remoteToken,
                "token" to token,
                "ver" to protocolVersion,
                "ips" to JSONArray()
            ).toString()

        RelayLog.logRelay("开始启动中继服务,$json")
        // The log below treats any negative code as failure, and -2 is the only code that triggers
        // a retry.
        relayStartCode = XProxy.startServer(json)

        RelayLog.logRelay(
            StringBuilder("启动中继客户端状态:")
                .append(
                    if (relayStartCode >= 0) {
                        "成功"
                    } else {
                        "失败"
                    },
                ).append(' ')
                .append(relayStartCode)
                .append(" , 本地端口:")
                .append(localPort)
                .append(" ,token :")
                .append(token)
                .append("  ,flag :")
                .append(connectType)
                .append(' ')
                .toString(),
        )
        // Example: localPort "30562" with retryCount 2 and two -2 results tries 30563, then 30564.
        // Once retryCount reaches 0, a -2 falls through to the failure path. The nested call's
        // result is returned unchanged.
        if (retryCount > 0 && relayStartCode == -2) {
            localPort = (localPort.toInt() + 1).toString()
            // 端口被占用，重试
            return startRelayServer(remoteToken, retryCount - 1, connectType, silent)
        } else if (relayStartCode >= 0 && token.length > 0) {
            postEvent(
                Pair(
                    "ConnectingStepState",
                    ConnectStepStateValue(
                        ConnectProgress.LogInRelayServerStep4,
                        when (relayStartCode) {
                            1 -> "直连服务启动成功"
                            2 -> "P2P服务启动成功"
                            else -> "本地服务启动成功"
                        },
                    ),
                ),
            )
            return true
        }
        // silent only suppresses the error event; the method returns false either way.
        if (!silent) {
            postEvent("TransferConnectState" to ConnectStateValue(
                    ConnectStatus.RelayServerError,
                    "服务启动失败($relayStartCode)",
                    relayStartCode,
                ),
            )
        }
        return false
    }

    /** Stops a running relay service and forgets its login token. */
    fun clear() {
        // Stop runs before the token is emptied, because stopRelayServer does nothing without a
        // token.
        stopRelayServer()
        token = ""
    }

    /**
     * 停止继服
     */
    fun stopRelayServer() {
        // Without a token this is a no-op. The stop request carries the same token and
        // protocolVersion that the start request used.
        if (token.isNotEmpty()) {
            XProxy.stop_service(
                buildJson(
                    "token" to token,
                    "ver" to protocolVersion,
                ).toString(),
            )
            RelayLog.logRelay("停止中继服务")
        }
    }
}
