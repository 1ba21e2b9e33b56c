/*
 * Discards the FileList item it receives, as a shared no-op click handler.
 */
package app.transfer.ui

import proto.FileTransfer

object IgnoreFileClick : (FileTransfer.FileList.Item) -> Unit {
    override fun invoke(p1: FileTransfer.FileList.Item) {
    }
}
