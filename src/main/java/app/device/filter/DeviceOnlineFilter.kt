/*
 * Predicate that matches packs whose message type is the device online change code.
 */
package app.device.filter

import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import mqtt.MqttEventType

object DeviceOnlineFilter : (MqttDevicePack) -> Boolean {
    override fun invoke(pack: MqttDevicePack) = pack.msgType == MqttEventType.DeviceOnlineChange.code
}
