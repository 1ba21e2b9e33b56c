/*
 * Handles a search submission for the host view model. With non-null text, it removes every entry
 * matching that text from both the search results and the file list, then republishes pageState.
 * With null text, it clears the selection and, when asked, reopens the current directory and
 * leaves search mode.
 */
package app.transfer.host

import app.helper.getCurrentDirectoryPath
import app.helper.getVisibleFiles
import app.ui.state.toListState
import cn.i4.transfer.ui.page.host.TransferHostViewModel

/**
 * 移除与给定文本匹配的文件条目；文本为空时结束并按需刷新当前目录
 */
class SearchSubmitHandler(
    private val model: TransferHostViewModel
) : (Boolean, String?) -> Unit {
    override fun invoke(closeReloadAfterSubmit: Boolean, searchText: String?) {
        // Null text ends the search instead of removing entries. An empty string still goes
        // through the removal branch.
        if (searchText != null) {
            // 从搜索结果和文件列表中移除匹配项
            val matcher = MatchesFilePath(searchText)
            // Both lists are copied into new ArrayLists, so removal never mutates the lists held
            // by the current state before updateState publishes the new ones.
            val searchFiles = ArrayList(model.state.value.searchFiles)
            searchFiles.removeAll(matcher)
            val files = ArrayList(model.state.value.files)
            files.removeAll(matcher)
            model.updateState { oldState ->
                oldState.copy(
                    pageState = getVisibleFiles(model.state.value).toListState(),
                    files = files,
                    searchFiles = searchFiles,
                )
            }
            return
        }
        model.clearSelection()
        // When closeReloadAfterSubmit is false, the selection is still cleared, but the directory
        // and search mode are left as they are.
        if (closeReloadAfterSubmit) {
            // The directory is reopened before search mode is switched off.
            model.openPath(getCurrentDirectoryPath(model.state), resetLoading = true)
            model.setSearching(false)
        }
    }
}
