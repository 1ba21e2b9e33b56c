/*
 * Reducer that flips isAllSelect, so false becomes true and true becomes false. Applying it twice
 * restores the original flag.
 */
package transfer.list

import cn.i4.transfer.ui.page.list.TransferListUiState

object ToggleSelectAll : (TransferListUiState) -> TransferListUiState {
    override fun invoke(state: TransferListUiState): TransferListUiState {
        val newFlag = !state.isAllSelect
        return state.copy(isAllSelect = newFlag)
    }
}
