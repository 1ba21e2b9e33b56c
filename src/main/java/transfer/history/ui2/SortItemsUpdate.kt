/*
 * A state update that records the chosen sort way and order and replaces historyData with the
 * given items. The page state is derived from those items, and searchData is left untouched.
 */
package transfer.history.ui2

import app.functions2.UnaryFunction
import app.transfer2.FileSortWay
import app.ui.state.toListState
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.transfer.ui.page.history.TransferHistoryUiState

class SortItemsUpdate(
    private val items: MutableList<TransferFileTable>,
    private val sortWay: FileSortWay,
    private val isAscending: Boolean
) : UnaryFunction<TransferHistoryUiState, TransferHistoryUiState> {
    /**
     * The items list is stored by reference, so any later change the caller makes to it shows up
     * in the state.
     */
    override fun invoke(state: TransferHistoryUiState) =
        state.copy(
            sortWay = sortWay,
            sortOrder = isAscending,
            pageState = items.toListState(),
            historyData = items
        )
}
