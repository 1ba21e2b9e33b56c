/*
 * Predicate that matches packs whose message type is the device info change event code.
 */
package app.device.filter

import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import mqtt.MqttEventType

object DeviceInfoChangeFilter : (MqttDevicePack) -> Boolean {
    override fun invoke(pack: MqttDevicePack) = pack.msgType == MqttEventType.DeviceInfoChange.code
}
