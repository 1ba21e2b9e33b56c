package app.transfer.updater

/**
 * Hides the disconnect dialog when it is closed without confirming.
 */
internal object DismissErrorAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            errorDialog = false
        )
    }
}
