/*
 * Reducer that copies the list UI state with fileDetailTask set to null.
 */
package transfer.list

import cn.i4.transfer.ui.page.list.TransferListUiState

object ResetListUiState : (TransferListUiState) -> TransferListUiState {
    override fun invoke(state: TransferListUiState): TransferListUiState = state.copy(fileDetailTask = null)
}
