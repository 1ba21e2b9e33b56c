/*
 * Merges an MQTT device pack into the device held in the detail UI state; the result of
 * CoroutineUtils.mergeDevicePack, which may receive a null device, replaces it.
 */
package devicedetail

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import extensions.CoroutineUtils
import kotlinx.coroutines.flow.update

/**
 * 将MQTT设备包合并到UI状态中的设备信息。
 *
 * @property viewModel 设备详情的ViewModel，用于管理UI状态。
 */
 internal  class DeviceChangePackUpdate(private val viewModel: DevicesDetailViewModel) : suspend (MqttDevicePack) -> Unit {

     override suspend fun invoke(it:MqttDevicePack){

                // update retries its lambda if the state changes concurrently, so mergeDevicePack
                // can run more than once for one pack.
                viewModel._uiState.update { previous ->
                    previous.copy(devices = CoroutineUtils.mergeDevicePack(previous.devices, it))
                }
            }
}
