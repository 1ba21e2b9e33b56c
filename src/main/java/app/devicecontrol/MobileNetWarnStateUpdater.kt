/*
 * State transform that returns a copy of the detail UI state with only dialogType set to
 * MobileNetWarn and every other field kept.
 */
package app.devicecontrol

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

object MobileNetWarnStateUpdater : (DevicesDetailUiState) -> DevicesDetailUiState {
    override fun invoke(state: DevicesDetailUiState): DevicesDetailUiState =
        state.copy(dialogType = DialogType.MobileNetWarn)
}
