/*
 * State update that returns a copy of the control UI state with preLoginDialog set to false.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

object ResetAllUpdate : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState =
        state.copy(preLoginDialog = false)
}
