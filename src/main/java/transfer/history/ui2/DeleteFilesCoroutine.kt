/*
 * Deletes the checked transfer records. While a loading message is shown, it filters copies of
 * both the history list and the search list, clears the selection, and pushes the trimmed lists
 * into the UI state through ReplaceListsUpdate, then shows a success toast. An exception stops the
 * remaining steps and is only printed and logged.
 */
package transfer.history.ui2

import app.util.StringResolver
import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.DeleteFilesCoroutine(
    model: TransferHistoryViewModel
) {
    try {
        model.showLoading(StringResolver.getString(R.string.transfer_deleting, null))
        val uiState = model.uiStateFlow.value
        val newHistoryData = ArrayList(uiState.historyData)
        // isSearch is true when no search text is set. The filter built with true also deletes the
        // file and its database row, so only the list on screen has its checked items erased from
        // disk. The other list just drops them from memory.
        val isSearch = uiState.searchContent.isEmpty()
        newHistoryData.removeAll(CheckedFileFilter(isSearch, model))
        val newSearchData = ArrayList(uiState.searchData)
        newSearchData.removeAll(CheckedFileFilter(!isSearch, model))
        model.clearSelection()
        model.updateState(
            ReplaceListsUpdate(
                newCurData = if (uiState.searchContent.isEmpty()) newHistoryData else newSearchData,
                newHistoryData = newHistoryData,
                newSearchData = newSearchData
            )
        )
        ToastHelper.showToast(R.string.public_delete_success)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
