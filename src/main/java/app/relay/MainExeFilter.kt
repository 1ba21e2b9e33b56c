package app.relay

import cn.i4.frame.network.mqtt.data.packet.RelayPack

/**
 * Convenience helper that filters RelayEvent.MainExe and hands the packet back.
 */
class MainExeFilter(
    private val onResult: (RelayPack) -> Unit,
) : (RelayEvent, RelayPack) -> Unit {
    /**
     * Only packets tagged MainExe reach onResult; every other event type is dropped silently.
     */
    private val targetType = RelayEvent.MainExe

    override fun invoke(type: RelayEvent, packet: RelayPack) {
        if (type == targetType) {
            onResult.invoke(packet)
        }
    }
}
