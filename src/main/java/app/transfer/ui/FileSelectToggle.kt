/*
 * Always turns selection mode on. If selectStatus was false when this object was built and the
 * item is a file, it also flips the item's check and calls selectFileClick.
 */
package app.transfer.ui

import cn.i4.transfer.model.FileItem

class FileSelectToggle(
    private val selectStateChange: (Boolean) -> Unit,
    private val selectStatus: Boolean,
    private val item: FileItem,
    private val selectFileClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        selectStateChange(true)
        if (!selectStatus && !item.item.isDirectory) {
            item.check.value = !item.check.value
            selectFileClick()
        }
    }
}
