/*
 * Reducer that copies the UI state with the remaining countdown seconds, converted from Long to
 * Int.
 */
package control.timing

import cn.i4.control.ui.page.control.state.ControllerUIState

class SetAutoEndCountdown(private val autoEndCountdown: Long) : (ControllerUIState) -> ControllerUIState {
    override fun invoke(state: ControllerUIState): ControllerUIState {
        return state.copy(autoEndDialogCountdown = autoEndCountdown.toInt())
    }
}
