/*
 * Reducer that turns the auto-end dialog off and sets its countdown back to 60, leaving other
 * fields unchanged.
 */
package app.control.actions

import cn.i4.control.ui.page.control.state.ControllerUIState

object ResetControllerState : (ControllerUIState) -> ControllerUIState {
    override fun invoke(uiState: ControllerUIState): ControllerUIState {
        return uiState.copy(
            autoEndDialogEnabled = false,
            autoEndDialogCountdown = 60,
        )
    }
}
