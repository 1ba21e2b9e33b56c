package app.connect.relay

import app.helper.postEvent
import app.desktop.state.VideoSessionState
import app.relay.RelayEvent
import cn.i4.frame.network.mqtt.data.packet.RelayPack
import event.AppEvents

class MqttPacketHandler(
    private val repo: ControllerRepositoryImpl
) : (RelayEvent, RelayPack) -> Unit {
    override fun invoke(type: RelayEvent, packet: RelayPack) {
        //未启用时忽略mqtt消息
        if (VideoSessionState.enabled.not()) {
            return
        }
        // Only these event types are handled; any other type is ignored.
        when (type) {

            RelayEvent.FrameReceiveSuccess -> {
                repo.filterManage.filterReceiveSuccess(
                    ReceiveSuccessAction(
                        repo
                    )
                )
            }

            RelayEvent.FrameReceiveReconnect -> {
                repo.filterManage.filterReceiveReconnect(
                    ControllerRetryAction(
                        repo
                    )
                )
            }

            RelayEvent.ReceiverConnectInfo -> {
                repo.filterManage.filterReceiveUserPassword(
                    SendRelayCredentialsStep3(
                        repo,
                        packet
                    )
                )
            }

            RelayEvent.ReceiverControllerFileArray -> {
                // The packet is forwarded as an app event rather than handled here.
                AppEvents.postEvent("MainExeFormType" to packet)
            }

            RelayEvent.Отзыв -> {
                // Stores the packet as connection info on the current state.
                repo.connectState.getCurrentState().setMqttInfo(packet)
            }

            else -> {
            }
        }
    }
}
