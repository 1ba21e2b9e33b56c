package app.transfer.updater

/**
 * Hides the second quit dialog after its confirm action has run.
 */
internal object ResetSecondQuitAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            secondQuitDialog = false,
        )
    }
}
