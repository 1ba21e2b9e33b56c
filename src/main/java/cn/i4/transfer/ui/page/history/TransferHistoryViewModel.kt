/*
 * Drives the transfer history screen through one TransferHistoryUiState flow, changed only through
 * updateState, which applies a pure transform atomically. Loading starts in init on the IO
 * dispatcher via LoadLocalFilesCoroutine. Search, select-all and sort each apply named update
 * objects, and some then act on the rows getVisibleHistory returns. Row check marks live in each
 * row's own check value rather than in the state copy, so setting them does not update
 * uiStateFlow.
 */
package cn.i4.transfer.ui.page.history

import androidx.lifecycle.viewModelScope
import app.sms.verify.LifecycleViewModel
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.remote.R
import app.dao.TransferFileDao
import app.helper.getVisibleHistory
import transfer.history.ui2.LoadLocalFilesCoroutine
import transfer.history.ui2.FilterUpdate
import transfer.history.ui2.SearchTextUpdate
import transfer.history.ui2.SortItemsUpdate
import transfer.history.ui2.ToggleAllSelectUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.webview.ToastHelper
import app.transfer2.CompleteTimeAscComparator
import app.transfer2.CompleteTimeDescComparator
import app.transfer2.FileNameComparator2
import app.transfer2.FileSortWay
import app.transfer2.TableFileNameComparator
import app.transfer2.saveSortWay

class TransferHistoryViewModel(
    val transferFileDao: TransferFileDao
) : LifecycleViewModel() {

    private val _uiState = MutableStateFlow(TransferHistoryUiState())
    val uiStateFlow: StateFlow<TransferHistoryUiState> = _uiState.asStateFlow()
    var pageNumber = 1
    var currentFile: TransferFileTable? = null

    init {
        viewModelScope.launch(Dispatchers.IO) { LoadLocalFilesCoroutine(this@TransferHistoryViewModel) }
    }

    fun runIfFileSelected(action: () -> Unit) {
        // Only the rows getVisibleHistory returns are checked; if none of them is checked, the
        // toast is shown and action never runs.
        if (getVisibleHistory(uiStateFlow.value).none { it.check.value})
            ToastHelper.showToast(R.string.transfer_please_select_file_first)
        else action()
    }

    /** Checks every row on screen, or unchecks them all when all were checked. */
    fun allSelectOrQuit() {
        updateState(ToggleAllSelectUpdate)
        // This is read after the update, so rows take the toggled flag rather than the old one.
        val checked = uiStateFlow.value.isAllSelect
        getVisibleHistory(uiStateFlow.value).forEach { it.check.value = checked }
    }

    /** Filters the history by name, ignoring case; an empty text ends the search. */
    fun searchContentChange(text: String) {
        updateState(SearchTextUpdate(text))
        // This filters historyData, the full list, rather than the previous results, so a shorter
        // text brings rows back; for example, "doc" matches "MyDOC.txt".
        val filter = uiStateFlow.value.historyData.filter { it.fileName.contains(text, ignoreCase = true) }
        updateState(FilterUpdate(text, filter.toMutableList()))
    }

    /** Ends a batch action on the selection: closes the loading dialog. */
    fun clearSelection() {
        hideLoading()
    }

    fun updateState(function: (TransferHistoryUiState) -> TransferHistoryUiState) {
        _uiState.update { prev -> function(prev) }
    }

    fun sortData(
        data: ArrayList<TransferFileTable> = ArrayList(uiStateFlow.value.historyData),
        sortWay: FileSortWay = uiStateFlow.value.sortWay,
        sortRive: Boolean = uiStateFlow.value.sortOrder
    ) {
        // The choice is saved before sorting, so it is stored even when data is empty.
        saveSortWay(sortWay, sortRive)
        // For Name, sortRive true uses FileNameComparator2 and false uses TableFileNameComparator;
        // any other sort way leaves data in its given order.
        if (sortWay == FileSortWay.Name) {
            if (sortRive)
                data.sortWith(Comparator(FileNameComparator2))
            else data.sortWith(Comparator(TableFileNameComparator))
        } else if (sortWay == FileSortWay.Time) {
            if (sortRive) {
                if (data.size > 1) data.sortWith(CompleteTimeAscComparator())
            } else {
                if (data.size > 1) data.sortWith(CompleteTimeDescComparator())
            }
        }
        // The default data is a new ArrayList built from historyData, so sorting does not reorder
        // the list held by the current state before this update.
        updateState(SortItemsUpdate(data, sortWay, sortRive))
    }
}
