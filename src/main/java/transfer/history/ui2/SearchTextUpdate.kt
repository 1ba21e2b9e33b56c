/*
 * A state update that returns a copy of the history UI state with only searchContent replaced by
 * the given text.
 */
package transfer.history.ui2

import app.functions2.UnaryFunction
import cn.i4.transfer.ui.page.history.TransferHistoryUiState

class SearchTextUpdate(
    private val text: String
) : UnaryFunction<TransferHistoryUiState, TransferHistoryUiState> {
    override fun invoke(state: TransferHistoryUiState) = state.copy(searchContent = text)
}
