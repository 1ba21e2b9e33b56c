package app.remote.packet

import com.blankj.utilcode.util.OooO0OO_2

object RelayLog {
    fun logReconnect(message: String) {
        OooO0OO_2.OooO0o0(LogTag.ReConnect.message + ' ' + message)
    }

    fun logSocket(message: String) {
        OooO0OO_2.OooO0o0(LogTag.Socket.message + ' ' + message)
    }

    fun logMqtt(message: String) {
        OooO0OO_2.OooO0o0(LogTag.MqttInfo.message + ' ' + message)
    }

    fun logRelay(message: String) {
        OooO0OO_2.OooO0o0(LogTag.Relay.message + ' ' + message)
    }

    enum class LogTag(val message: String) {
        Request("请求->"),
        MqttInfo("Mqtt->"),
        Relay("中继服务->"),
        ReConnect("断线重连->"),
        Socket("握手->"),
        FileTransfer("文件传输->"),
    }
}
