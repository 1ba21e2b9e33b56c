/*
 * Runs one MQTT device pack through the connection-code filter and then the online filter, and
 * sets the settings page's online flag when the pack gets through both.
 */
package app.control.device

import app.device.filter.ConnectionCodeFilterFlow
import app.device.filter.DeviceOnlineFilter
import cn.i4.control.ui.page.setting.DevicesSettingViewModel
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import com.blankj.utilcode.util.LogUtils
import flows.filterFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf

/**
 * An MQTT device change seen by the settings page: an online change of the shown device updates
 * its online state.
 */
class DeviceChangeFlowCoroutine(
    private val pack: MqttDevicePack,
    private val viewModel: DevicesSettingViewModel
) {
    suspend operator fun invoke() {
        try {
            // With no device shown there is no code to match, so the pack is dropped without
            // running the flow.
            val connectionCode = viewModel.uiState.value.device?.connectionCode ?: return
            // Online becomes true only when the value is 1; 0 or any other value sets it false.
            ConnectionCodeFilterFlow(flowOf(pack), connectionCode)
                .filterFlow(DeviceOnlineFilter) { viewModel.updateUiState { copy(online = this@filterFlow.online == 1) } }
                .collect()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
