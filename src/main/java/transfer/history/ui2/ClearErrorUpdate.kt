/*
 * A state update that returns a copy of the history UI state with its page state set to
 * LoadState.Error.
 */
package transfer.history.ui2

import app.functions2.UnaryFunction
import app.ui.state.LoadState
import cn.i4.transfer.ui.page.history.TransferHistoryUiState

object ClearErrorUpdate : UnaryFunction<TransferHistoryUiState, TransferHistoryUiState> {
    override fun invoke(state: TransferHistoryUiState) = state.copy(pageState = LoadState.Error)
}
