/*
 * A state update that inverts isAllSelect. It leaves every item's check flag as it is.
 */
package transfer.history.ui2

import app.functions2.UnaryFunction
import cn.i4.transfer.ui.page.history.TransferHistoryUiState

object ToggleAllSelectUpdate : UnaryFunction<TransferHistoryUiState, TransferHistoryUiState> {
    override fun invoke(state: TransferHistoryUiState): TransferHistoryUiState =
        state.copy(isAllSelect = !state.isAllSelect)
}
