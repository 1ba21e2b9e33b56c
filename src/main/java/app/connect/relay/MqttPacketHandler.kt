/*
 * Routes incoming relay MQTT packets by event type, but only while a video session is connected.
 * Connect, Reconnect and UserPassword events are each wrapped in a new step object and handed to
 * the repository's filter manager. MainExeFormType packets are posted as an event, and MachineInfo
 * packets update the remote details on the connection state. The class implements the function
 * type, so it can be passed wherever a (RelayEvent, RelayPack) callback is expected.
 */
package app.connect.relay

import app.helper.postEvent
import app.desktop.state.VideoSessionState
import app.relay.RelayEvent
import cn.i4.frame.network.mqtt.data.packet.RelayPack

class MqttPacketHandler(
    private val repo: ControllerRepositoryImpl
) : (RelayEvent, RelayPack) -> Unit {
    override fun invoke(type: RelayEvent, packet: RelayPack) {
        //未启用时忽略mqtt消息
        if (VideoSessionState.connected.not()) {
            return
        }
        // Event types not listed below reach the empty else branch and are dropped.
        when (type) {

            RelayEvent.Connect -> {
                repo.getFilterManage().filterReceiveSuccess(
                    RelayConnectStep4(
                        repo
                    )
                )
            }

            RelayEvent.Reconnect -> {
                repo.getFilterManage().filterReceiveReconnect(
                    ControllerRetryAction(
                        repo
                    )
                )
            }

            RelayEvent.UserPassword -> {
                repo.getFilterManage().filterReceiveUserPassword(
                    SendRelayCredentialsStep3(
                        repo,
                        packet
                    )
                )
            }

            RelayEvent.MainExeFormType -> {
                postEvent("MainExeFormType" to packet)
            }

            RelayEvent.MachineInfo -> {
                repo.connectState.remoteDetails.setMqttInfo(packet)
            }

            else -> {
            }
        }
    }
}
