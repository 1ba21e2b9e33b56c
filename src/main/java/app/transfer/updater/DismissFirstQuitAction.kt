/*
 * Copies the UI state with firstQuitDialog set to false and all other fields kept; TransferScreen
 * runs it when the first quit prompt is dismissed.
 */
package app.transfer.updater

import cn.i4.transfer.ui.page.main.TransferUiState

internal object DismissFirstQuitAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            firstQuitDialog = false
        )
    }
}
