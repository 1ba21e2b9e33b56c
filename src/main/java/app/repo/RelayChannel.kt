/*
 * Declares how MQTT relay messages reach view targets: one method installs the listener on the
 * MQTT manager, the other relays a target's messages.
 */
package app.repo

import app.relay.RelayEvent
import app.relay.ViewTarget
import app.state.RemoteControlState
import cn.i4.frame.network.mqtt.data.packet.RelayPack

/**
 * Hands MQTT relay messages to the registered view targets.
 */
interface RelayChannel {
    /**
     * Relays messages for [target], with its optional remote-control state, to [parser], which
     * gets each RelayEvent together with its RelayPack.
     */
    fun relayMessage(target: ViewTarget, state: RemoteControlState?, parser: (RelayEvent, RelayPack) -> Unit)

    /** Installs the message listener on the MQTT manager, replacing any earlier one. */
    fun installMessageListener()
}
