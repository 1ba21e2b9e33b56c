/*
 * Reducer returning a copy of the UI state with sortDialog set to true and all other fields kept.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 设置 slot6
 */
object UpdateFlagSlot6 : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(sortDialog = true)
    }
}
