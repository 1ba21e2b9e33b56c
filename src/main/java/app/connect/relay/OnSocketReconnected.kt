package app.connect.relay

import app.desktop.SessionState
import app.desktop.message.VideoEncodeConfigMessage
import app.desktop.message.buildDesktop
import app.device.MmkvHolder
import app.remote.packet.Listeners
import app.remote.packet.RelayLog
import app.remote.session.RemoteSessionState
import com.blankj.utilcode.util.LogUtils

class OnSocketReconnected constructor(private val controller: ControllerRepositoryImpl) :
        () -> Unit {
    override fun invoke() {
        Listeners.onLoading(false)
        controller.filterManage.isReConnectComplete = true
        RemoteSessionState.connecting = true
        val level = MmkvHolder.mmkv.decodeInt(3, "PictureQuality")
        // 发送编码配置
        RemoteSessionState.sender(
                buildDesktop(VideoEncodeConfigMessage(level))
        )
        SessionState.statusText = ""
        RemoteSessionState.updateStatus(false)
        LogUtils.e("${RelayLog.Type.ReConnect} [远程连接]Socket断线重连成功")
        controller.connectListener.showMessageDefault(
                1,
                controller.reconnectManage.getReconnectInfo(false).reconnectCount
        )
    }
}
