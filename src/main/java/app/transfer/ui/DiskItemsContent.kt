/*
 * Turns an index into a DiskItem row drawn from a fixed list of drives, passing the shared click
 * callback to each row.
 */
package app.transfer.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import proto.FileTransfer

class DiskItemsContent(
    private val items: List<FileTransfer.DriveList.Item>,
    private val diskClick: (FileTransfer.DriveList.Item) -> Unit,
    private val dirty: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        DiskItem(items[index], diskClick)
    }
}
