/*
 * A singleton no-op for file-item callbacks that ignores its argument.
 */
package app.transfer.ui

import proto.FileTransfer

object IgnoreFileItem : (FileTransfer.FileList.Item) -> Unit {
    override fun invoke(p1: FileTransfer.FileList.Item) {
    }
}
