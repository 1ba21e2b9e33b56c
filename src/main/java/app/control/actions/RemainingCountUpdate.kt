/*
 * Reducer that writes the given count into the wait countdown, copying every other field
 * unchanged.
 */
package app.control.actions

import cn.i4.control.ui.page.control.state.ControllerUIState

internal class RemainingCountUpdate(private val count: Int) :
    (ControllerUIState) -> ControllerUIState {
    override fun invoke(p1: ControllerUIState) = p1.copy(waitCountdown = count)
}
