/*
 * Reducer that copies the history UI state with isSelectStatus set false, leaving every other
 * field unchanged.
 */
package transfer.history.dialog

import cn.i4.transfer.ui.page.history.TransferHistoryUiState

/**
 * 关闭“选择”状态
 */
object SelectStatusOffUpdate : (TransferHistoryUiState) -> TransferHistoryUiState {
    override fun invoke(old: TransferHistoryUiState): TransferHistoryUiState {
        return old.copy(
            isSelectStatus = false
        )
    }
}
