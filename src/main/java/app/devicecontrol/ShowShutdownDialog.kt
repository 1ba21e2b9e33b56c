package app.devicecontrol

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

/**
 * Returns a copy of the state with dialogType set to Shutdown and every other field left as it
 * was.
 */
object ShowShutdownDialog : (DevicesDetailUiState) -> DevicesDetailUiState {
    override fun invoke(currentState: DevicesDetailUiState): DevicesDetailUiState {
        return currentState.copy(
            dialogType = DialogType.Shutdown
        )
    }
}
