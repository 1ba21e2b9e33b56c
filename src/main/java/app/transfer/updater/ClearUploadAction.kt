package app.transfer.updater

/**
 * Only hides the first quit dialog; the task lists are checked afterward.
 */
internal object ClearUploadAction : (TransferUiState) -> TransferUiState {
    override fun invoke(currentState: TransferUiState): TransferUiState {
        return currentState.copy(
            firstQuitDialog = false
        )
    }
}
