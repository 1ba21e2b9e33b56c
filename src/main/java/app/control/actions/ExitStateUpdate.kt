/*
 * Stateless reducer that copies the controller UI state with its dialog type set to the exit
 * event.
 */
package app.control.actions

import cn.i4.control.ui.page.control.state.ControllerUIState
import keyboard.shortcut.dialog.RemoteControlEvent

object ExitStateUpdate : (ControllerUIState) -> ControllerUIState {
    override fun invoke(p1: ControllerUIState) = p1.copy(dialogType = RemoteControlEvent.Exit)
}
