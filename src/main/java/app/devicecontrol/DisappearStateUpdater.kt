/*
 * A function object that returns a copy of the detail UI state with dialogType set to Disappear,
 * so DeviceDetailDialog renders nothing.
 */
package app.devicecontrol

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

object DisappearStateUpdater :
    (DevicesDetailUiState) -> DevicesDetailUiState {
    override fun invoke(state: DevicesDetailUiState): DevicesDetailUiState {
        return state.copy(
            dialogType = DialogType.Disappear,
        )
    }

}
