/*
 * Reducer returning a copy of the UI state with sortDialog set to false and all other fields kept.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 重置 slot6
 */
object ResetFlagsWithMask : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(sortDialog = false)
    }
}
