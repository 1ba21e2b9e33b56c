/*
 * Action that hands its task to the download manager's retryTask. The task must be a DownloadTask,
 * or the cast throws.
 */
package transfer.ui

import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.model.task.TransferTask
import app.transfer.task.DownloadTaskManager

internal class ResumeDownloadAction(
    private val downloadTaskManage: DownloadTaskManager,
    private val item: TransferTask
) : () -> Unit {
    override fun invoke() {
        downloadTaskManage.retryTask(item as DownloadTask)
    }
}
