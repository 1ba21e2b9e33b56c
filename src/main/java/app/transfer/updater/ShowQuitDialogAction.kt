/*
 * Copies the UI state with secondQuitDialog set to true; TransferScreen runs it when a first quit
 * is confirmed while transfers are still running or paused.
 */
package app.transfer.updater

import cn.i4.transfer.ui.page.main.TransferUiState

internal object ShowQuitDialogAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            secondQuitDialog = true
        )
    }
}
