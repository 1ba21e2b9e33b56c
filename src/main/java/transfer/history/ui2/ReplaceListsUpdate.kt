/*
 * A state update that leaves select mode, replaces both the history and search lists, and derives
 * the page state and the all-selected flag from the list currently shown.
 */
package transfer.history.ui2

import app.functions2.UnaryFunction
import app.ui.state.toListState
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.transfer.ui.page.history.TransferHistoryUiState

class ReplaceListsUpdate(
    private val newCurData: List<TransferFileTable>,
    private val newHistoryData: MutableList<TransferFileTable>,
    private val newSearchData: MutableList<TransferFileTable>
) : UnaryFunction<TransferHistoryUiState, TransferHistoryUiState> {
    /**
     * all returns true on an empty list, so the isNotEmpty guard keeps isAllSelect false when no
     * items remain.
     */
    override fun invoke(state: TransferHistoryUiState) =
        state.copy(
            isSelectStatus = false,
            isAllSelect = newCurData.isNotEmpty() && newCurData.all { it.check.value },
            pageState = newCurData.toListState(),
            historyData = newHistoryData,
            searchData = newSearchData
        )
}
