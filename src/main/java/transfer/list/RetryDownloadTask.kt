/*
 * Retries the view model's selected task through the download manager. selectedTask must be a
 * DownloadTask, or the cast throws.
 */
package transfer.list

import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.ui.page.list.TransferListViewModel

class RetryDownloadTask(private val viewModel: TransferListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.downloadTaskManager.retryTask(viewModel.selectedTask as DownloadTask)
    }
}
