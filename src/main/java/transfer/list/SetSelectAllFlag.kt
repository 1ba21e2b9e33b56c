/*
 * Reducer that replaces isAllSelect with the value given at construction and keeps the rest of the
 * state.
 */
package transfer.list

import cn.i4.transfer.ui.page.list.TransferListUiState

class SetSelectAllFlag(private val isAllSelect: Boolean) : (TransferListUiState) -> TransferListUiState {
    override fun invoke(prevState: TransferListUiState): TransferListUiState = prevState.copy(isAllSelect = isAllSelect)
}
