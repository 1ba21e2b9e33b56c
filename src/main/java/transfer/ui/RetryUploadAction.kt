/*
 * Callback that hands its task to the manager's retryTask; the cast throws ClassCastException when
 * the task is not an UploadTask.
 */
package transfer.ui

import app.transfer.task.UploadTaskManager
import cn.i4.transfer.model.task.TransferTask
import cn.i4.transfer.model.task.UploadTask

class RetryUploadAction(
    private val uploadTaskManage:UploadTaskManager,
    private val item: TransferTask
) : ()->Unit{
    override fun invoke() {
    //重试上传
        (item as UploadTask).let { uploadTaskManage.retryTask(it) }
    }
}
