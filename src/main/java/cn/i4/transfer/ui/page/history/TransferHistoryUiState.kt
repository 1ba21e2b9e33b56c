/*
 * Immutable state for the transfer history screen: search text and its results, selection mode,
 * which dialogs are open, the sort field and direction (sortOrder defaults to true), load status
 * and the full history list.
 */
package cn.i4.transfer.ui.page.history

import androidx.annotation.Keep
import cn.i4.frame.data.database.tab.TransferFileTable
import app.ui.state.LoadState
import app.transfer2.FileSortWay

@Keep
data class TransferHistoryUiState(

    val searchContent: String = "",
    val searchState: Boolean = false,
    val isSelectStatus: Boolean = false,
    val isAllSelect: Boolean = false,
    val fileDetailDialog: Boolean = false,
    val sortWay: FileSortWay = FileSortWay.Time,
    val sortDialog: Boolean = false,
    val sortOrder: Boolean = true,
    val pageState: LoadState = LoadState.Success,
    val historyData: MutableList<TransferFileTable> = ArrayList(),
    val searchData: MutableList<TransferFileTable> = ArrayList(),
    val deleteFileDialog:Boolean = false,

)
