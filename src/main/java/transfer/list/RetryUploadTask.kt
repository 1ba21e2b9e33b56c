/*
 * Retries by adding the selected task to the upload manager again. selectedTask must be an
 * UploadTask, or the cast throws.
 */
package transfer.list

import cn.i4.transfer.model.task.UploadTask
import cn.i4.transfer.ui.page.list.TransferListViewModel

class RetryUploadTask(private val viewModel: TransferListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.uploadTaskManager.addTask(viewModel.selectedTask as UploadTask)
    }
}
