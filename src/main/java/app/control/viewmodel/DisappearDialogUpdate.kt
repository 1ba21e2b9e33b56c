/*
 * Reducer that copies the controller UI state with dialogType set to Disappear;
 * ServerVerifyTypeHandler applies it to replace an open Exit dialog.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.state.ControllerUIState
import keyboard.shortcut.dialog.RemoteControlEvent

object DisappearDialogUpdate : Function1<ControllerUIState, ControllerUIState> {
    override fun invoke(state: ControllerUIState): ControllerUIState {
        return state.copy(dialogType = RemoteControlEvent.Disappear)
    }
}
