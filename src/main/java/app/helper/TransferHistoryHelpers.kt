package app.helper

import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.transfer.ui.page.history.TransferHistoryUiState

/** The history rows on screen: the search result while searching, else every row. */
fun getVisibleHistory(state: TransferHistoryUiState): List<TransferFileTable> =
    if (state.searchState) state.searchData else state.historyData
