package app.transfer.updater

/**
 * Raised when a transfer is still active after the first confirm.
 */
internal object ShowQuitDialogAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            secondQuitDialog = true
        )
    }
}
