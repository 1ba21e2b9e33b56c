/*
 * Reducer that returns a copy of the controller UI state with the dialog type set to
 * WindowsVersionLow.
 */
package app.control.actions

import cn.i4.control.ui.page.control.state.ControllerUIState
import keyboard.shortcut.dialog.RemoteControlEvent

object WindowsVersionLowState : (ControllerUIState) -> ControllerUIState {
    override fun invoke(uiState: ControllerUIState): ControllerUIState {
        return uiState.copy(dialogType = RemoteControlEvent.WindowsVersionLow)
    }

}
