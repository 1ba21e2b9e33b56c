package app.transfer.updater

/**
 * Hides the first quit dialog without touching any other flag.
 */
internal object DismissFirstQuitAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            firstQuitDialog = false
        )
    }
}
