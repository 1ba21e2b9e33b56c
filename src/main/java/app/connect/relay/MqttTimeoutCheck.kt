/*
 * Runs as a 20-second watchdog on an MQTT handshake step. isSendRelay chooses the flag to check on
 * the controller's filter manager: isReceiveUserPassword when true, isReceiveSuccess when false.
 * If the flag is still unset after the wait, it logs and posts a TransferConnectState OtherError
 * with the matching timeout code. Because the two checks exclude each other on isSendRelay, at
 * most one event is posted.
 */
package app.connect.relay

import app.helper.postEvent
import app.remote.packet.RelayLog
import cn.i4.frame.data.model.enums.ConnectStateValue
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import remote.status.ConnectStatus
import remote.status.MqttErrorCode

class MqttTimeoutCheck constructor(private val isSendRelay: Boolean,
    private val controller: ControllerRepositoryImpl) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends for 20000 ms; cancelling the coroutine during this wait skips both checks.
        delay(20000)
        if (isSendRelay && !controller.getFilterManage().isReceiveUserPassword) {
            LogUtils.e("${RelayLog.LogTag.MqttInfo} [远程连接]Mqtt消息(中继启动)未回复,断开连接")
            postEvent("TransferConnectState" to ConnectStateValue(
                            ConnectStatus.OtherError,
                            "远控连接失败(${MqttErrorCode.MqttAccountTimeoutError.codeString})"
                    )
            )
        }
        // Example: SendRelayCredentialsStep3 passes false, so only this branch can fire.
        if (!isSendRelay && !controller.getFilterManage().isReceiveSuccess) {
            LogUtils.e("${RelayLog.LogTag.MqttInfo} [远程连接]Mqtt消息(完成确认)未回复,断开连接")
            postEvent("TransferConnectState" to ConnectStateValue(
                            ConnectStatus.OtherError,
                            "远控连接失败(${MqttErrorCode.MqttSuccessTimeoutError.codeString})"
                    )
            )
        }
    }
}
