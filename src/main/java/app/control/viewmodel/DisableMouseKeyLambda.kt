/*
 * Returns a copy of the state with only dialogType changed to MouseKeyEnabled, for use as a state
 * update.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.state.ControllerUIState
import keyboard.shortcut.dialog.RemoteControlEvent

/** 将 UI 状态的事件设为 MouseKeyEnabled。 */
object DisableMouseKeyLambda : (ControllerUIState) -> ControllerUIState {
    override fun invoke(state: ControllerUIState): ControllerUIState {
        return state.copy(dialogType = RemoteControlEvent.MouseKeyEnabled)
    }
}
