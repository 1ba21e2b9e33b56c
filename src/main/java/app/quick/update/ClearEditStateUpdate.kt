/*
 * State update that closes the delete-history dialog by setting deleteQuickHistoryDialog false,
 * copying every other field unchanged.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

/** Clears the pending text flag. */
object ClearEditStateUpdate : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState = state.copy(deleteQuickHistoryDialog = false)
}
