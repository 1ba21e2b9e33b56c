package transfer.history.ui

import cn.i4.transfer.ui.page.history.TransferHistoryUiState

/**
 * Returns a state reducer that sets fileDetailDialog to the value given at construction and copies
 * every other field unchanged.
 */
class HistoryFlagUpdate(private val enabled: Boolean) : (TransferHistoryUiState) -> TransferHistoryUiState {
    override fun invoke(state: TransferHistoryUiState): TransferHistoryUiState {
        return state.copy(fileDetailDialog = enabled)
    }
}
