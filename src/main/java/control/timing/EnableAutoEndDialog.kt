/*
 * Stateless reducer that copies the controller UI state with the auto-end dialog flag turned on;
 * one shared instance is reused.
 */
package control.timing

import cn.i4.control.ui.page.control.state.ControllerUIState

class EnableAutoEndDialog : (ControllerUIState) -> ControllerUIState {
    override fun invoke(state: ControllerUIState): ControllerUIState {
        return state.copy(autoEndDialogEnabled = true)
    }

    companion object {
        val ENABLE_AUTO_END = EnableAutoEndDialog()
    }
}
