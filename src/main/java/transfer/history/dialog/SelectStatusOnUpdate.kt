package transfer.history.dialog

import cn.i4.transfer.ui.page.history.TransferHistoryUiState

/**
 * 打开编辑模式
 */
object SelectStatusOnUpdate : (TransferHistoryUiState) -> TransferHistoryUiState {
    /**
     * Sets isEditMode to true; all other fields, including isSelectStatus, are copied unchanged.
     */
    override fun invoke(old: TransferHistoryUiState): TransferHistoryUiState {
        return old.copy(
            isEditMode = true
        )
    }
}
