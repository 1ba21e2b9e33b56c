/*
 * Copies the UI state with secondQuitDialog set to false and all other fields kept; TransferScreen
 * runs it when the second quit prompt is dismissed.
 */
package app.transfer.updater

import cn.i4.transfer.ui.page.main.TransferUiState

internal object DismissSecondQuitAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            secondQuitDialog = false
        )
    }
}
