/*
 * Binds one drive list item to a click callback, giving a no-argument lambda that calls diskClick
 * with that item.
 */
package app.transfer.ui

import proto.FileTransfer

internal class DiskItemClick(
    private val diskClick: (FileTransfer.DriveList.Item) -> Unit,
    private val item: FileTransfer.DriveList.Item,
) : () -> Unit {
    override fun invoke() {
        diskClick(item)
    }
}
