/*
 * Returns a shallow copy of the host UI state with all fields left unchanged.
 */
package app.transfer.ui

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

object ResetHostUiState2 : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState = state.copy()
}
