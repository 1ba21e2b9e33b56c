/*
 * Reducer returning a copy of the UI state with fileDetailDialog set to false and all other fields
 * kept.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 清除 slot3
 */
object ClearFlagsMaskB : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(fileDetailDialog = false)
    }
}
