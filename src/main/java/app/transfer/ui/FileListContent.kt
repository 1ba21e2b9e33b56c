/*
 * Fills a lazy list with one row per file that getVisibleFiles picks from the UI state; the
 * returned lambda does nothing until it is invoked on a LazyListScope.
 */
package app.transfer.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.helper.getVisibleFiles
import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import proto.FileTransfer

@Composable
internal fun FileListContent(
    uiState: TransferHostUiState,
    nextDirectory: (FileTransfer.FileList.Item) -> Unit,
    selectStateChange: (Boolean) -> Unit,
    selectFileClick: () -> Unit,
    fileDetailDialog: (FileTransfer.FileList.Item) -> Unit,
): (LazyListScope) -> Unit = { scope: LazyListScope ->
    val files = getVisibleFiles(uiState)
    scope.items(
        items = files,
        key = null
    ) { item ->
        val selectStatus = uiState.selectStatus
        // All rows share one selection flag, and the four callbacks pass through to FileItemRow
        // unchanged.
        FileItemRow(item,selectStatus,nextDirectory,selectStateChange,selectFileClick,fileDetailDialog)
    }
}
