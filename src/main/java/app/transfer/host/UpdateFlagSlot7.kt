/*
 * Reducer returning a copy of the UI state with createFolderDialog set to true and all other
 * fields kept.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 设置 slot7
 */
object UpdateFlagSlot7 : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(createFolderDialog = true)
    }
}
