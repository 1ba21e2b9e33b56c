/*
 * Stores each incoming connect step in the controller UI state by handing model.update a
 * SetConnectStepUpdate that carries that step.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.enums.ConnectStepStateValue

class ConnectStepHandler(private val model: ControllerViewModel) :
    Function1<ConnectStepStateValue, Unit> {
    override fun invoke(value: ConnectStepStateValue) {
        model.update(SetConnectStepUpdate(value))
    }
}
