/*
 * Returns a copy of the history UI state with select mode switched on.
 */
package transfer.history.dialog

import cn.i4.transfer.ui.page.history.TransferHistoryUiState

object EnterSelectModeUpdate : (TransferHistoryUiState) -> TransferHistoryUiState {
    override fun invoke(state: TransferHistoryUiState) = state.copy(isSelectStatus = true)
}
