package app.transfer.ui

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * Clears only the file detail, which dismisses any open detail; other state is kept.
 */
internal object ResetStateUpdate : (TransferHostUiState) -> TransferHostUiState {
    override operator fun invoke(state:TransferHostUiState): TransferHostUiState {
        return state.copy(
            fileDetailDialog = false
        )
    }
}
