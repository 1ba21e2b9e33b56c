/*
 * Reducer that sets isUnselected to true unless some visible file that is not a directory is
 * checked.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import app.helper.getVisibleFiles

/**
 * 更新是否有选中的文件标志
 */
object UpdateHasCheckedFiles : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        val visibleFiles = getVisibleFiles(state)
        // Checked directories do not count, so an empty list or a list of only directories gives
        // isUnselected true.
        val anyChecked = visibleFiles.any { !it.item.isDirectory && it.check.value }
        return state.copy(isUnselected = !anyChecked)
    }
}
