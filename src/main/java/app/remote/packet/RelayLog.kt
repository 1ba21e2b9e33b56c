/*
 * Writes error-level log lines through LogUtils. Each line is prefixed with a LogTag label and a
 * space, so request, MQTT, relay, reconnect and handshake messages can be told apart.
 */
package app.remote.packet

import com.blankj.utilcode.util.LogUtils

object RelayLog {
    fun logReconnect(message: String) {
        // For example, logReconnect("x") logs the ReConnect label followed by " x".
        LogUtils.e(LogTag.ReConnect.message + ' ' + message)
    }

    fun logSocket(message: String) {
        LogUtils.e(LogTag.Socket.message + ' ' + message)
    }

    fun logMqtt(message: String) {
        LogUtils.e(LogTag.MqttInfo.message + ' ' + message)
    }

    fun log(message: String) {
        LogUtils.e(LogTag.Request.message + ' ' + message)
    }

    fun logRelay(message: String) {
        LogUtils.e(LogTag.Relay.message + ' ' + message)
    }

    enum class LogTag(val message: String) {
        Request("请求->"),
        MqttInfo("Mqtt->"),
        Relay("中继服务->"),
        ReConnect("断线重连->"),
        Socket("握手->"),
        FileTransfer("文件传输->"),
        NotActionTimeout("无操作超时->"),
        ReConnectTimeout("重连超时->"),
    }
}
