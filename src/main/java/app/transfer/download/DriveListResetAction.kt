/*
 * Signals a failed drive listing: the callback gets false and an empty list.
 */
package app.transfer.download

class DriveListResetAction(private val controller: UploadTaskController) : () -> Unit {
    override fun invoke() {
        controller.driveListCallback?.invoke(false, arrayListOf())
    }
}
