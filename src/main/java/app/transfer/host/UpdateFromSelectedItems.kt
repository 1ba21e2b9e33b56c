/*
 * Reducer that sets pageState from the visible files of the uiState captured at construction, not
 * of the state passed to invoke. Every other field comes from the passed state.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import app.helper.getVisibleFiles
import app.ui.state.toListState

/**
 * 根据给定状态的文件列表更新加载状态
 */
class UpdateFromSelectedItems(private val uiState: TransferHostUiState) : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        val selectedItems = getVisibleFiles(uiState)
        return state.copy(
            pageState = selectedItems.toListState()
        )
    }
}
