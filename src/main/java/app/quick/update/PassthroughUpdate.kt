/*
 * State update that returns a copy of the control UI state with dropdownExpand set to false.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

object PassthroughUpdate : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState =
        state.copy(dropdownExpand = false)
}
