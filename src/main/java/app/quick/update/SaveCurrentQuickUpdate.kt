/*
 * Returns a copy of the UI state with quickSave set to its own current value, so every field keeps
 * its value.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

object SaveCurrentQuickUpdate : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState =
        state.copy(
            quickSave = state.quickSave
        )
}
