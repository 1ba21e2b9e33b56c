/*
 * Holds one file row's item, selection flag and callbacks so the row can be built first and drawn
 * later; calling the object passes them all to FileItemRow.
 */
package app.transfer.ui

import androidx.compose.runtime.Composable
import cn.i4.transfer.model.FileItem
import proto.FileTransfer

class FileItemComposable(
    private val item: FileItem,
    private val selectStatus: Boolean,
    private val nextDirectory: (FileTransfer.FileList.Item) -> Unit,
    private val selectStateChange: (Boolean) -> Unit,
    private val selectFileClick: () -> Unit,
    private val fileDetailDialog: (FileTransfer.FileList.Item) -> Unit
) {
    @Composable
    operator fun invoke() =
        FileItemRow(
            item = item,
            selectable = selectStatus,
            nextDirectory = nextDirectory,
            selectStateChange = selectStateChange,
            selectFileClick = selectFileClick,
            fileDetailDialog = fileDetailDialog
        )
}
