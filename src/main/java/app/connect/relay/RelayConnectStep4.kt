/*
 * Final MQTT step: it logs, posts SafetyVerificationStep4 progress and launches a relay TCP
 * connection.
 */
package app.connect.relay

import app.helper.postEvent
import app.remote.packet.RelayLog
import cn.i4.control.model.JobManage
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import com.blankj.utilcode.util.LogUtils
import remote.status.ConnectProgress

class RelayConnectStep4 constructor(private val controller: ControllerRepositoryImpl) :
        () -> Unit {
    override fun invoke() {
        LogUtils.e("${RelayLog.LogTag.MqttInfo} [远程连接]MQTT通讯完成,开始连接服务器")
        val step = ConnectProgress.SafetyVerificationStep4
        postEvent("ConnectingStepState" to ConnectStepStateValue(step, step.remark))
        // Passes false with an empty callback, unlike OnRelayCompleteMessage, which passes true
        // and OnSocketReconnected.
        JobManage.launchRelayConnect { controller.tcpConnectServer(false) {} }
    }
}
