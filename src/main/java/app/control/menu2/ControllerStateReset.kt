/*
 * Maps a controller UI state to a copy whose dialogType is RemoteControlEvent.Reboot, keeping all
 * other fields; a null state throws at the !! call.
 */
package app.control.menu2

import cn.i4.control.ui.page.control.state.ControllerUIState
import app.functions2.UnaryFunction
import keyboard.shortcut.dialog.RemoteControlEvent

internal object ControllerStateReset: UnaryFunction<ControllerUIState?, ControllerUIState?> {
    override fun invoke(state: ControllerUIState?): ControllerUIState {
        return state!!.copy(dialogType = RemoteControlEvent.Reboot)
    }
}
