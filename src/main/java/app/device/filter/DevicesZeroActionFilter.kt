/*
 * Predicate that matches device list change packs whose action value is exactly 0.
 */
package app.device.filter

import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import mqtt.MqttEventType

object DevicesZeroActionFilter : (MqttDevicePack) -> Boolean {
    override fun invoke(pack: MqttDevicePack) = pack.msgType == MqttEventType.DevicesChange.code && pack.action == 0
}
