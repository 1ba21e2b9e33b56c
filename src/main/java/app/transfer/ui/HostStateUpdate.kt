package app.transfer.ui

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * Returns a copy with isAllSelect set true; all other fields are unchanged.
 */
object HostStateUpdate : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(it: TransferHostUiState): TransferHostUiState {
        return it.copy(isAllSelect = true)
    }
}
