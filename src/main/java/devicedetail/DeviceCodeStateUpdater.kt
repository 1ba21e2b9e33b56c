/*
 * State transform that returns a copy of the detail UI state with only deviceCode replaced.
 */
package devicedetail

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

internal class DeviceCodeStateUpdater(
    private val deviceCode: String
) : (DevicesDetailUiState) -> DevicesDetailUiState {
    override fun invoke(state: DevicesDetailUiState): DevicesDetailUiState {
        return state.copy(deviceCode = deviceCode)
    }
}
