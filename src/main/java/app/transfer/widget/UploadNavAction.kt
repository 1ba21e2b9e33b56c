/*
 * Runs the caller's callback, then opens the transfer list, telling it to show the upload page
 * when the event is an upload one.
 */
package app.transfer.widget

import androidx.navigation.NavController
import app.functions.navigateWithPairArg
import app.transfer.queue.TransferEvent

/**
 * 跳转到上传列表页面。
 */
class UploadNavAction(
    private val onNavRequest: () -> Unit,
    private val taskType: TransferEvent,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        onNavRequest()
        // Download and other events give false.
        val uploadPageSelect = taskType == TransferEvent.AddUploadTask || taskType == TransferEvent.SingleUploadComplete
        navController.navigateWithPairArg("Transfer_List", Pair("transfer_nav_upload", uploadPageSelect))
    }
}
