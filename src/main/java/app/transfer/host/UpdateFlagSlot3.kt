/*
 * Reducer returning a copy of the UI state with fileDetailDialog set to true and all other fields
 * kept.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 设置 slot3
 */
object UpdateFlagSlot3 : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(fileDetailDialog = true)
    }
}
