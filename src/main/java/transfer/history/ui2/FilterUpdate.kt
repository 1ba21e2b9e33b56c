/*
 * A state update for search results. searchState is true only for non-empty text, pageState comes
 * from the raw filter list, and searchData holds that list after it passes through
 * FileItemMapper.mapList.
 */
package transfer.history.ui2

import app.functions2.UnaryFunction
import app.mapping.FileItemMapper
import app.ui.state.toListState
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.transfer.ui.page.history.TransferHistoryUiState

class FilterUpdate(
    private val text: String,
    private val filter: MutableList<TransferFileTable>
) : UnaryFunction<TransferHistoryUiState, TransferHistoryUiState> {
    override fun invoke(state: TransferHistoryUiState): TransferHistoryUiState {
        val list = FileItemMapper.mapList(filter)
        return state.copy(
            searchState = text.isNotEmpty(),
            pageState = filter.toListState(),
            searchData = list
        )
    }
}
