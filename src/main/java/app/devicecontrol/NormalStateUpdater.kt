/*
 * A function object that returns a copy of the detail UI state with protocolVersion set to
 * Priority.Normal, keeping all other fields.
 */
package app.devicecontrol

import app.priority.Priority
import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

object NormalStateUpdater :
    (DevicesDetailUiState) -> DevicesDetailUiState {
    override fun invoke(state: DevicesDetailUiState): DevicesDetailUiState {
        return state.copy(protocolVersion = Priority.Normal)
    }
}
