package app.devicecontrol

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

/**
 * Returns a copy of the state with dialogType set to UpdateRemote and every other field left
 * unchanged.
 */
object ShowUpdateRemoteDialog : (DevicesDetailUiState) -> DevicesDetailUiState {
    override fun invoke(currentState: DevicesDetailUiState): DevicesDetailUiState {
        return currentState.copy(
            dialogType = DialogType.UpdateRemote
        )
    }
}
