/*
 * Returns a copy with mobileDialog false, undoing SetBusyFlagUpdate; nothing else changes.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

object ResetDeviceStateUpdate : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState = state.copy(mobileDialog = false)
}
