/*
 * Writes an incoming MQTT device pack into the device held in the detail UI state. The device is
 * written back with a page state taken from its online flag. When it reads as offline, a second
 * update through DisappearUpdate sets the Disappear dialog. Nothing happens when the state holds
 * no device.
 */
package devicedetail

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import extensions.CoroutineUtils
import app.devicecontrol.DialogType
import kotlinx.coroutines.flow.update
import app.ui.state.LoadState

/**
 * 将MQTT包中的设备信息应用到当前UI状态中的设备上，设备离线时切换为消失状态。
 *
 * @property viewModel 设备详情的ViewModel，用于管理UI状态。
 */
 internal  class ApplyDeviceChange(private val viewModel: DevicesDetailViewModel) : suspend (MqttDevicePack) -> Unit {

     override suspend fun invoke(it:MqttDevicePack){

                // Reads a snapshot of the state; with no device the pack is ignored.
                viewModel.uiState.value.devices?.let { device->
                    CoroutineUtils.applyDevicePack(device, it)
                    viewModel._uiState.update { previous ->
                        previous.copy(
                            devices = device,
                            pageState = if (device.online == 0) LoadState.Expand else LoadState.Success
                        )
                    }

                    // Checked after applyDevicePack, so the flag is the one the pack left: online
                    // 0 gives Expand plus the Disappear dialog, 1 gives Success only.
                    if (device.online == 0) {
                        viewModel.updateState(DisappearUpdate)
                    }
        }
    }
        object DisappearUpdate:(DevicesDetailUiState)->DevicesDetailUiState {
            override fun invoke(it:DevicesDetailUiState): DevicesDetailUiState {
                return it.copy(dialogType = DialogType.Disappear)
            }

        }
}
