package transfer.history.dialog

import cn.i4.transfer.ui.page.history.TransferHistoryUiState

/**
 * 打开删除确认对话框
 */
object SelectStatusOnUpdate : (TransferHistoryUiState) -> TransferHistoryUiState {
    /**
     * Sets deleteFileDialog to true; all other fields, including isSelectStatus, are copied unchanged.
     */
    override fun invoke(old: TransferHistoryUiState): TransferHistoryUiState {
        return old.copy(
            deleteFileDialog = true
        )
    }
}
