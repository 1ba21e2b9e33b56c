/*
 * Sets mobileDialog true; ConnectClickHandler applies it in place of navigating when on mobile
 * data.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

object SetBusyFlagUpdate : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState {
        return state.copy(mobileDialog = true)
    }
}
