/*
 * Function object that, when invoked, copies the info's client id into the pack's info; it does
 * nothing if the pack has no info.
 */
package app.device.action

import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack

class DeviceInfoUpdater(private val info: DeviceInfo, private val pack: MqttDevicePack) : () -> Unit {

    override fun invoke() {
        this.pack.info?.clientId = info.clientId
    }
}
