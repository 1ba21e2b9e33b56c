/*
 * Reducer that replaces curDirectory with the ArrayList of paths given at construction and keeps
 * the rest of the state.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 设置显示路径
 */
class SetDisplayedPaths(private val paths: ArrayList<String>) : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(curDirectory = paths)
    }
}
