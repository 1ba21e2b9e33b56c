package app.transfer.task

import app.transfer.queue.DownloadTaskList
import app.transfer.queue.TransferEventListener
import cn.i4.transfer.model.task.DownloadTask
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Contract for the download queue; implementation method names do not match their bodies, so read
 * each implementation before calling. Tasks are exposed as an observable state; changes are
 * reported to the listener set here.
 */
interface DownloadTaskManager {
    fun setListener(handler: TransferEventListener)
    fun getDownloadTasks(): MutableStateFlow<DownloadTaskList<DownloadTask>>
    fun pauseAll()
    fun startAll()
    fun deleteTask(task: DownloadTask)
    fun getTaskState()
    fun deleteTasks(tasks: ArrayList<DownloadTask>)
    fun retryTask(task: DownloadTask)
}
