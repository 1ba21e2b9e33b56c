/*
 * Reducer that replaces curDirectory with the read-only list of paths given at construction and
 * keeps the rest of the state.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 设置显示路径列表
 */
class SetDisplayedPathsList(private val paths: List<String>) : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(curDirectory = paths)
    }
}
