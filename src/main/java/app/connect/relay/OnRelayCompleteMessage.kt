/*
 * Handles the MQTT "communication complete" message by switching to a relay socket connection. It
 * cancels the reconnect job, resets the OpenSSL IV key and disables video. It then launches
 * tcpConnectServer with true and an OnSocketReconnected callback.
 */
package app.connect.relay

import app.desktop.state.VideoSessionState
import app.remote.packet.RelayLog
import cn.i4.control.model.JobManage
import cn.i4.openssl.OpensslSecurity
import com.blankj.utilcode.util.LogUtils

class OnRelayCompleteMessage constructor(private val controller: ControllerRepositoryImpl) :
        () -> Unit {
    override fun invoke() {
        //结束协程
        JobManage.cancelReconnect()
        LogUtils.e("${RelayLog.LogTag.ReConnect} [远程连接]收到MQTT通讯完成消息,开始连接Socket")
        // Both resets happen before the new connection is launched.
        OpensslSecurity.resetIvKey()
        VideoSessionState.videoEnabled = false
        JobManage.launchRelayConnect {
                controller.tcpConnectServer(true, OnSocketReconnected(controller))
        }
    }
}
