/*
 * Reducer that sets the wait countdown back to 60, leaving other fields unchanged.
 */
package app.control.actions

import cn.i4.control.ui.page.control.state.ControllerUIState

object RefreshCountReset : (ControllerUIState) -> ControllerUIState {
    override fun invoke(p1: ControllerUIState) = p1.copy(waitCountdown = 60)
}
