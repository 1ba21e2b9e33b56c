/*
 * Turns a connecting flag into a reconnect type and stores it in the UI state.
 */
package app.control.viewmodel

import app.risk.ConnectState
import cn.i4.control.ui.page.control.ControllerViewModel

class ConnectingFlagHandler(private val model: ControllerViewModel) :
    Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // true gives ConnectState.Connecting and false gives Complete, written into reconnectType
        // through SetConnectionTypeUpdate.
        val connectType = if (value) ConnectState.Connecting else ConnectState.Complete
        model.update(SetConnectionTypeUpdate(connectType))
    }
}
