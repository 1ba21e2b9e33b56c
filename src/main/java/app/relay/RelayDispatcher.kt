/*
 * Hands one relay event and packet to every handler in the map, in the map's iteration order,
 * ignoring keys.
 */
package app.relay

import cn.i4.frame.network.mqtt.data.packet.RelayPack

fun LinkedHashMap<*, (RelayEvent, RelayPack) -> Unit>.dispatch(
    type: RelayEvent,
    packet: RelayPack,
) {
    forEach { (_, handler) ->
        handler.invoke(type, packet)
    }
}
