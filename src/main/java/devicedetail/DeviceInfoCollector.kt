/*
 * Collects device info from a flow into the detail UI state: each value replaces the stored
 * device, sets the page state from its online flag and marks the refresh as successful.
 */
package devicedetail

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.frame.data.model.DeviceInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.ui.state.LoadState
import app.ui.state.RefreshState

internal  class DeviceInfoCollector(private val viewModel: DevicesDetailViewModel) : FlowCollector<DeviceInfo> {
    override suspend fun emit(value: DeviceInfo) {
                // online 0 maps to Expand and any other value, such as 1, to Success; unlike
                // ApplyDeviceChange, no Disappear dialog is raised here.
                viewModel._uiState.update { previous ->
                    previous.copy(
                        devices = value,
                        pageState = if (value.online == 0) LoadState.Expand else LoadState.Success,
                        refreshState = RefreshState.Success
                    )
                }
            }
}
