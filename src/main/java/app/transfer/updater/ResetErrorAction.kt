/*
 * Copies the UI state with errorDialog set to false and other fields kept; TransferScreen runs it
 * just before leaving on disconnect confirm.
 */
package app.transfer.updater

import cn.i4.transfer.ui.page.main.TransferUiState

internal object ResetErrorAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            errorDialog = false
        )
    }
}
