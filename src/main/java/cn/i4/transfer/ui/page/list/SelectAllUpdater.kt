/*
 * Copies the list UI state with isAllSelect set to the constructor flag, leaving all other fields
 * unchanged.
 */
package cn.i4.transfer.ui.page.list

class SelectAllUpdater(private val selected: Boolean) : (TransferListUiState) -> TransferListUiState {
    override fun invoke(state: TransferListUiState): TransferListUiState {
        return state.copy(isAllSelect = selected)
    }
}
