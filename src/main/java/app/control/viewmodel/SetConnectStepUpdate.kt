/*
 * Reducer that copies the controller UI state with connectStepState replaced by the step given at
 * construction; ConnectStepHandler builds one for each step.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.state.ControllerUIState
import cn.i4.frame.data.model.enums.ConnectStepStateValue

class SetConnectStepUpdate(private val step: ConnectStepStateValue) :
    Function1<ControllerUIState, ControllerUIState> {
    override fun invoke(state: ControllerUIState): ControllerUIState {
        return state.copy(connectStepState = step)
    }
}
