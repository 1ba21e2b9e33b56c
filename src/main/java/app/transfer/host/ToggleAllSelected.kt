/*
 * Reducer that flips isAllSelect, turning true into false and false into true; nothing else
 * changes.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 切换全选状态
 */
object ToggleAllSelected : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(isAllSelect = !state.isAllSelect)
    }
}
