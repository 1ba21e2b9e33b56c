/*
 * Reducer returning a copy of the controller UI state with only the connect state swapped for the
 * stored value.
 */
package app.control.actions

import cn.i4.control.ui.page.control.state.ControllerUIState
import cn.i4.frame.data.model.enums.ConnectStateValue

internal class ConnectStateUpdate(private val value: ConnectStateValue) :
    (ControllerUIState) -> ControllerUIState {
    override fun invoke(p1: ControllerUIState) = p1.copy(connectState = value)
}
