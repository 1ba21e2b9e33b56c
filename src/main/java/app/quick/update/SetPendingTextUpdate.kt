/*
 * Opens the delete-history dialog and records the target code; the clear updates reset only the
 * flag, not this code.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

class SetPendingTextUpdate(private val text: String) : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState {
        return state.copy(deleteQuickHistoryDialog = true, deleteQuickHistoryCode = text)
    }
}
