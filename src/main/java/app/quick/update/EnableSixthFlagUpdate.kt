/*
 * State update that returns a copy of the control UI state with dropdownExpand set to true.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

object EnableSixthFlagUpdate : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState =
        state.copy(dropdownExpand = true)
}
