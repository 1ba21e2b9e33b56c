package app.transfer.task

import app.core.flow.InputGesturesState
import app.transfer.queue.DownloadTaskList
import app.transfer.queue.TransferEventListener
import cn.i4.transfer.model.task.DownloadTask

/**
 * Tasks are exposed as an observable state; changes are reported to the listener set here.
 */
interface DownloadTaskManager {
    fun setListener(listener: TransferEventListener)
    fun getDownloadTasks(): InputGesturesState<DownloadTaskList<DownloadTask>>
    fun pauseAll()
    fun startAll()
    fun deleteTask(task: DownloadTask)
    fun getTaskState(): Unit
    fun deleteTasks(tasks: ArrayList<*>)
    fun retryTask(task: DownloadTask)
}
