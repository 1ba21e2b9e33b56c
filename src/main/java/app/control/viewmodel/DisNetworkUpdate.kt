/*
 * Reducer that returns a copy of the controller UI state with reconnectType set to
 * ConnectState.DisNetwork and other fields kept.
 */
package app.control.viewmodel

import app.risk.ConnectState
import cn.i4.control.ui.page.control.state.ControllerUIState

object DisNetworkUpdate : Function1<ControllerUIState, ControllerUIState> {
    override fun invoke(state: ControllerUIState): ControllerUIState {
        return state.copy(reconnectType = ConnectState.DisNetwork)
    }
}
