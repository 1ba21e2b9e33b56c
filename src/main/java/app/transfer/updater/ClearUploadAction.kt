/*
 * Copies the UI state with firstQuitDialog set to false and every other field kept; TransferScreen
 * runs it when the first quit prompt is confirmed.
 */
package app.transfer.updater

import cn.i4.transfer.ui.page.main.TransferUiState

internal object ClearUploadAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            firstQuitDialog = false
        )
    }
}
