/*
 * Adds one lazy-list row per drive, each drawn by DiskItem with diskClick passed through.
 */
package app.transfer.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import proto.FileTransfer

/**
 * 磁盘列表
 */
fun LazyListScope.diskListContent(
    disks: List<FileTransfer.DriveList.Item>,
    diskClick: (FileTransfer.DriveList.Item) -> Unit
) {
    items(disks) { item ->
        DiskItem(item, diskClick)
    }
}
