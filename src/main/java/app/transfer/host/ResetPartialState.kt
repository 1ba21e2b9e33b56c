/*
 * Reducer returning a copy of the UI state with diskState set to false and all other fields kept.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 重置 slot1
 */
object ResetPartialState : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(diskState = false)
    }
}
