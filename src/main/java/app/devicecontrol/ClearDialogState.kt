/*
 * Returns a copy of the detail state with remoteBootTips set to false and every other field
 * unchanged.
 */
package app.devicecontrol

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

object ClearDialogState : (DevicesDetailUiState) -> DevicesDetailUiState {
    override fun invoke(currentState: DevicesDetailUiState): DevicesDetailUiState {
        return currentState.copy(
            remoteBootTips = false
        )
    }
}
