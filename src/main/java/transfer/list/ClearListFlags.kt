/*
 * Reducer that returns a copy of the list UI state with selectState set to false.
 */
package transfer.list

import cn.i4.transfer.ui.page.list.TransferListUiState

object ClearListFlags : (TransferListUiState) -> TransferListUiState {
    override fun invoke(state: TransferListUiState): TransferListUiState = state.copy(selectState = false)
}
