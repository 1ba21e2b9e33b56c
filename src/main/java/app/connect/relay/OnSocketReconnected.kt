/*
 * Callback run once the socket reconnects. It marks reconnection complete and resends the video
 * encode config, using the stored picture quality (default 3). It then clears the connecting,
 * disconnected and status state and shows message type 1 with the reconnect count.
 */
package app.connect.relay

import app.desktop.SessionState
import app.desktop.message.VideoEncodeConfigMessage
import app.desktop.message.buildDesktop
import app.device.MmkvHolder
import app.remote.packet.Listeners
import app.remote.packet.RelayLog
import app.remote.handshake.RemoteState
import com.blankj.utilcode.util.LogUtils

class OnSocketReconnected constructor(private val controller: ControllerRepositoryImpl) :
        () -> Unit {
    override fun invoke() {
        Listeners.onEnabledChanged(false)
        controller.getFilterManage().isReConnectComplete = true
        // connecting is true only while the encode config packet is sent, then cleared at once.
        RemoteState.connecting = true
        val level = MmkvHolder.mmkv.decodeInt("PictureQuality", 3)
        // 发送编码配置
        RemoteState.sendPacket(
                buildDesktop(VideoEncodeConfigMessage(level))
        )
        RemoteState.connecting = false
        SessionState.statusText = ""
        RemoteState.disconnected = false
        LogUtils.e("${RelayLog.LogTag.ReConnect} [远程连接]Socket断线重连成功")
        // Read after the flags are reset, so the shown count is the filter manager's current
        // reconnectCount.
        controller.deviceStore.showMessage(
                1,
                controller.getFilterManage().reconnectCount
        )
    }
}
