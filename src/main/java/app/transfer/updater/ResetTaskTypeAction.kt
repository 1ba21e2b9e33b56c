/*
 * Copies the UI state with taskType set back to TransferEvent.None, which takes TransferScreen's
 * toast branch out of composition on the next recomposition.
 */
package app.transfer.updater

import cn.i4.transfer.ui.page.main.TransferUiState

import app.transfer.queue.TransferEvent

internal object ResetTaskTypeAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            taskType = TransferEvent.None
        )
    }
}
