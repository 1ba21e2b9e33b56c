/*
 * Reducer that recomputes isAllSelect from the files getVisibleFiles returns for the current
 * state.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import app.helper.getVisibleFiles

/**
 * 更新是否全选状态
 */
object UpdateAllFilesChecked : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        val visibleFiles = getVisibleFiles(state)
        // Directories are ignored. An empty list gives false, and a list holding only directories
        // gives true.
        val allSelected = visibleFiles.isNotEmpty() && visibleFiles.none { !it.item.isDirectory && !it.check.value }
        return state.copy(isAllSelect = allSelected)
    }
}
