/*
 * Reducer returning a copy of the UI state with createFolderDialog set to false and all other
 * fields kept.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 重置 slot7
 */
object ResetFlagsPartial : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(createFolderDialog = false)
    }
}
