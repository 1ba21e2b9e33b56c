/*
 * Watches MQTT device packets and reports NotOnline to the view model when the device this session
 * is connected to goes offline.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import mqtt.MqttEventType
import remote.status.ConnectStatus
import uistate.connectionCode

class DeviceOnlineHandler(private val model: ControllerViewModel) :
    Function1<MqttDevicePack, Unit> {
    override fun invoke(devicePack: MqttDevicePack) {
        val remoteId = model.uiState.connectionCode()
        // All three must hold: a DeviceOnlineChange message, an info connectionCode equal to this
        // session's code, and online equal to 0; other packets are ignored.
        val conditionStatus = devicePack.msgType == MqttEventType.DeviceOnlineChange.code
                && devicePack.info?.connectionCode == remoteId && devicePack.online == 0

        if (conditionStatus) {
            val status = ConnectStatus.NotOnline
            model.onConnectStateChanged(ConnectStateValue(status, status.remark))
        }
    }
}
