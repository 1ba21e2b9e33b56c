package cn.i4.control.ui.page.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import app.control.device.DeviceChangeFlowCoroutine
import event.observeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import remote.listener.DeviceRepository
import app.sms.verify.LifecycleViewModel

class DevicesSettingViewModel(
    private val deviceRepository: DeviceRepository
) : LifecycleViewModel() {

    private val mutableUiState = MutableStateFlow(DevicesSettingUiState())
    val uiState: StateFlow<DevicesSettingUiState> = mutableUiState.asStateFlow()

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // Writes the new remark straight into the current device object without emitting a new
        // state, so collectors are not notified; does nothing when no device is set.
        owner.observeEvent<String>("finish_remark", false) { remark ->
            this.uiState.value.device?.remark = remark
        }
        owner.observeEvent<MqttDevicePack>(
            "MqttDeviceChange", false, ) {
            // Each device-change event starts its own IO coroutine; events arriving close together
            // may run concurrently.
            viewModelScope.launch(Dispatchers.IO,
                block = DeviceChangeFlowCoroutine(null, it, this))
        }
    }
    /**
     * Only toggles the dialog flag; other state fields are kept by copy.
     */
    fun setAskDialog(value: Boolean) {
        mutableUiState.update { it.copy(askDialog = value) }
    }
}
