/*
 * Handles a tap on a file-list entry. When not selecting, a directory opens through nextDirectory
 * and a file opens fileDetailDialog. When selecting, only files flip their check state and then
 * call selectFileClick, so taps on directories do nothing.
 */
package app.transfer.ui

import cn.i4.transfer.model.FileItem
import proto.FileTransfer

class FileItemClick(
    private val selectStatus: Boolean,
    private val item: FileItem,
    private val nextDirectory: (FileTransfer.FileList.Item) -> Unit,
    private val fileDetailDialog: (FileTransfer.FileList.Item) -> Unit,
    private val selectFileClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!selectStatus) {
            if (item.item.isDirectory) {
                nextDirectory(item.item)
            } else {
                fileDetailDialog(item.item)
            }
        } else if (!item.item.isDirectory) {
            item.check.value = !item.check.value
            selectFileClick()
        }
    }
}
