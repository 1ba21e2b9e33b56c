/*
 * Signals a failed file listing: the callback gets false and an empty list.
 */
package app.transfer.download

class FileListResetAction(private val controller: UploadTaskController) : () -> Unit {
    override fun invoke() {
        controller.fileListCallback?.invoke(false, arrayListOf())
    }
}
