/*
 * Reducer that sets isUnselected to the negation of the current isAllSelect, so an all-selected
 * state yields isUnselected false.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 根据全选状态设置 hasCheckedFiles
 */
object ToggleSelectionFlag : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(isUnselected = !state.isAllSelect)
    }
}
