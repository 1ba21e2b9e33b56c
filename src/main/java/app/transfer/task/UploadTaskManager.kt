/*
 * Declares an upload queue whose task list is exposed as a MutableStateFlow, so collectors observe
 * every new value and any holder can also replace it; events reach a listener registered through
 * setListener.
 */
package app.transfer.task

import kotlinx.coroutines.flow.MutableStateFlow
import app.transfer.queue.TransferEventListener
import app.transfer.queue.UploadTaskList
import cn.i4.transfer.model.task.UploadTask

interface UploadTaskManager {
    fun setListener(listener: TransferEventListener)
    fun getUploadTasks(): MutableStateFlow<UploadTaskList<UploadTask>>
    fun pauseAll()
    fun startAll()
    fun updateTasks(tasks: List<UploadTask>)
    fun getTaskState(): Unit
    fun addTask(task: UploadTask)
    fun retryTask(task: UploadTask)
}
