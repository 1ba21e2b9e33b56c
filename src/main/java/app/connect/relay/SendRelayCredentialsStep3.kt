/*
 * Step-3 handler after relay info is sent. It starts a timeout watchdog, posts
 * SafetyVerificationStep3 progress, calls the inner controller's onClose and stores the packet's
 * remoteToken as the status text.
 */
package app.connect.relay

import app.helper.postEvent
import app.remote.packet.RelayLog
import cn.i4.control.model.JobManage
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.frame.network.mqtt.data.packet.RelayPack
import com.blankj.utilcode.util.LogUtils
import remote.status.ConnectProgress

class SendRelayCredentialsStep3 constructor(
    private val controller: ControllerRepositoryImpl,
    private val packet: RelayPack
) : () -> Unit {
    override fun invoke() {
        //超时未收到完成确认则断开连接
        JobManage.launchMqttMessage(MqttTimeoutCheck(false, controller))
        LogUtils.e("${RelayLog.LogTag.MqttInfo} [远程连接]发送中继信息成功,开始发送用户名和密码")
        val step = ConnectProgress.SafetyVerificationStep3
        postEvent("ConnectingStepState" to ConnectStepStateValue(step, step.remark))
        //发送用户名和密码
        controller.controller.onClose()
        //获取token
        controller.connectState.statusText = packet.remoteToken
    }
}
