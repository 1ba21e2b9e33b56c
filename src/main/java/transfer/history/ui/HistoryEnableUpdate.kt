package transfer.history.ui

import cn.i4.transfer.ui.page.history.TransferHistoryUiState

/**
 * Fixed reducer that always sets fileDetailDialog to true and keeps the rest of the state.
 */
object HistoryEnableUpdate : (TransferHistoryUiState) -> TransferHistoryUiState {
    override fun invoke(state: TransferHistoryUiState): TransferHistoryUiState {
        return state.copy(fileDetailDialog = true)
    }
}
