/*
 * Same effect as ClearEditStateUpdate: a copy with deleteQuickHistoryDialog false, keeping
 * deleteQuickHistoryCode as it was.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

/** Clears the pending text flag. */
object ClearUiStateUpdate : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState =
        state.copy(deleteQuickHistoryDialog = false)
}
