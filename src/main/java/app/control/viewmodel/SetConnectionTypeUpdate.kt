/*
 * Reducer that copies the controller UI state with reconnectType set to the given ConnectState;
 * ConnectingFlagHandler passes Connecting or Complete.
 */
package app.control.viewmodel

import app.risk.ConnectState
import cn.i4.control.ui.page.control.state.ControllerUIState

class SetConnectionTypeUpdate(private val type: ConnectState) :
    Function1<ControllerUIState, ControllerUIState> {
    override fun invoke(state: ControllerUIState): ControllerUIState {
        return state.copy(reconnectType = type)
    }
}
