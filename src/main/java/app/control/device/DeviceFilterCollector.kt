package app.control.device

import cn.i4.control.ui.page.setting.DevicesSettingViewModel
import kotlinx.coroutines.flow.FlowCollector

// Forwards values downstream only while the view model has a device selected.
class DeviceFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val viewModel: DevicesSettingViewModel
) : FlowCollector<T> {
    /**
     * Values emitted while no device is selected are dropped silently, not buffered.
     */
    override suspend fun emit(value: T) {
        if (viewModel.uiState.value.device != null) {
            downstream.emit(value)
        }
    }
}
