package app.transfer.ui

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * Clears only the error dialog's text, which dismisses that dialog; other state is kept.
 */
internal object ResetStateUpdate : (TransferHostUiState) -> TransferHostUiState {
    override operator fun invoke(state:TransferHostUiState): TransferHostUiState {
        return state.copy(
            errorDialogText = null
        )
    }
}
