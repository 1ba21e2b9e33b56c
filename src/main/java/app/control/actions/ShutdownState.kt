/*
 * Reducer that returns a copy of the controller UI state with the dialog type set to Shutdown.
 */
package app.control.actions

import cn.i4.control.ui.page.control.state.ControllerUIState
import keyboard.shortcut.dialog.RemoteControlEvent

object ShutdownState : (ControllerUIState) -> ControllerUIState {
    override fun invoke(uiState: ControllerUIState): ControllerUIState {
        return uiState.copy(dialogType = RemoteControlEvent.Shutdown)
    }

}
