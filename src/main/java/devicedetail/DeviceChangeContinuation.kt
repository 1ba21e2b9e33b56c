/*
 * Handles a device-change packet by clearing the shown device and switching the page to its empty
 * state. The packet's contents are not read.
 */
package devicedetail

import app.ui.state.LoadState
import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack

internal class DeviceChangeContinuation(
    private val viewModel: DevicesDetailViewModel
) {
    suspend operator fun invoke(pack: MqttDevicePack) {
        viewModel.updateState { it.copy(devices = null, pageState = LoadState.Empty) }
    }
}
