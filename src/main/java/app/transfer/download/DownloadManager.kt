/*
 * Keeps the download queue as a DownloadTaskList inside a MutableStateFlow, fills it from stored
 * records and feeds incoming packets to it by installing a PacketReplyHandler at construction.
 * Removals publish a copied list to the flow; other operations change the current list in place.
 * Queue steps end by asking the list to start its next queued task, and registered listeners get
 * TransferEvent notifications.
 */
package app.transfer.download

import androidx.compose.runtime.mutableStateOf
import app.common.substringAfterLastSlash
import app.dao.TransferFileDao
import app.functions2.UnaryFunction
import app.helper.dispatchEvent
import app.transfer.DownloadReplyHandler
import app.transfer.task.DownloadTaskManager
import app.transfer.cursor.CompletedTaskCollector
import app.transfer.cursor.copyList
import app.transfer.cursor.insertTasks
import app.transfer.cursor.moveTask
import app.transfer.cursor.removeDownloadTaskCoroutine
import app.transfer.cursor.removeSingleDownloadTask
import app.transfer.cursor.updateDateHeaders
import app.transfer.queue.DownloadTaskList
import app.transfer.queue.TaskState
import app.transfer.queue.TransferEvent
import app.transfer.queue.TransferEventListener
import cn.i4.transfer.model.task.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class DownloadManager(internal val repository: TransferFileDao) : DownloadTaskManager {

    // 任务列表容器：初始化为空的任务列表
    @Volatile
    internal var taskHolder: MutableStateFlow<DownloadTaskList<DownloadTask>> = MutableStateFlow(
        DownloadTaskList()
    )

    // --- 监听器管理 ---

    internal val listeners: MutableList<TransferEventListener> = ArrayList()

    // --- 生命周期 ---

    // 注册监听器
    override fun setListener(listener: TransferEventListener) { listeners.add(listener) }

    /**
     * Sets the process-wide reply listener, so packets go to whichever DownloadManager was
     * constructed last.
     */
    init {
        // 替换回包监听器，改由本类处理下载数据
        val previousListener = DownloadReplyHandler.replyListener
        DownloadReplyHandler.replyListener = PacketReplyHandler(this)
    }

    // --- 状态管理 ---
    // 当前任务列表
    val taskList: DownloadTaskList<DownloadTask> get() = taskHolder.value

    /**
     * Each stored record becomes a Complete task whose alreadySize equals its fileSize, so it
     * shows as fully transferred, named by the text after the last slash of its local path. The
     * history event is sent even when the query returns null.
     */
    override fun getTaskState() {
        val query = repository.queryFiles(isUploadDownload = false)
        if (query != null) {
            val dat = ArrayList<DownloadTask>()
            for (i in query) {
                val downloadTask =
                    DownloadTask(i.fileRemotePath, i.fileLocalPath.substringAfterLastSlash())
                downloadTask.fileSize = i.fileSize
                downloadTask.completeTime = i.fileCompleteTime
                downloadTask.isReply = true
                downloadTask.taskState = mutableStateOf(TaskState.Complete)
                downloadTask.alreadySize = mutableStateOf(downloadTask.fileSize)
                downloadTask.databaseId = i.id
                downloadTask.isShowPath.value = true
                dat.add(downloadTask)
            }
            insertTasks(taskHolder, true, dat)
        }
        // 通知监听器历史任务已导入
        listeners.dispatchEvent(TransferEvent.DownloadHistoryImport)
    }

    // --- 队列操作 ---

    // 批量添加任务
    override fun deleteTasks(tasks: ArrayList<DownloadTask>) {
        insertTasks(this.taskHolder, false, tasks)
        listeners.dispatchEvent(TransferEvent.AddDownloadTask, this.taskList)
        // 仅当失去活跃任务时，才启动新任务(队列空闲时)
        if (this.taskList.isIdle()) { this.taskList.startNextQueued() }
    }

    // 单点重试/启动逻辑
    override fun retryTask(task: DownloadTask) {
        // A complete or queued task matches no branch and is left unchanged.
        if (task.isRunning) { task.pauseTask() } // 运行中 -> 暂停
        else if (task.isPause) { this.taskList.requeueFrom(task) } // 暂停 -> 重新入队
        else if (task.isError) {
            // The errored task is first placed where PositionFinder points, just after the last
            // unfinished task; enqueueTask starts it only if nothing is running, paused or queued.
            moveTask(taskHolder, task, PositionFinder)
            this.taskList.enqueueTask(task) // 错误 -> 重新入队
        }
    }

    /**
     * 清空任务列表和监听器
     */
    override fun pauseAll() {
        // Clears the current list in place, so the flow keeps the same instance and emits nothing
        // new; later events reach no listener until setListener is called again.
        this.taskList.clear()
        listeners.clear()
    }

    /**
     * 移除列表中收集到的任务，并在后台删除对应的数据库记录
     */
    override fun startAll(){
        var isReset = false
        val task = this.taskList.findRunningTask()
        if (task != null && task.check.value) {
            isReset = true
            task.resetTask()
        }
        val id = ArrayList<Long>()
        val path = ArrayList<String>()
        // Works on a copy; the same id and path lists go to CompletedTaskCollector and then to the
        // IO coroutine, which runs after the new list is published.
        val dat = copyList(this.taskHolder.value)
        dat.removeAll(CompletedTaskCollector(id, path))
        updateDateHeaders(dat, false)
        // Sets the list held by the flow, so its collectors see the removal.
        this.taskHolder.value = dat
        CoroutineScope(Dispatchers.IO).launch { removeDownloadTaskCoroutine(id, path, repository) }
        // 后开始
        if (isReset)  this.taskList.startNextQueued()

    }

    override fun getDownloadTasks(): MutableStateFlow<DownloadTaskList<DownloadTask>> {
        return this.taskHolder
    }

    override fun deleteTask(task: DownloadTask) {
        if (task.isRunningOrPause) { task.resetTask() }
        val liveData: MutableStateFlow<DownloadTaskList<DownloadTask>> = this.taskHolder
        // 更新 UI 标记 (如日期头)
        if (task.isShowDate) {
            // When the removed task carried the date header, the next task takes it over; removing
            // index 2 of 5 sets the flag on index 3, and removing the last one changes nothing.
            val index: Int = liveData.value.indexOf(task)
            if (index < liveData.value.size - 1) {
                val task1 = liveData.value[index + 1]
                if (!task1.isShowDate) { task1.isShowDate = true }
            }
        }
        // MutableStateFlow compares values with equals, so collectors get the copy only if
        // removing the task changed the contents.
        val source = copyList(liveData.value)
        source.remove(task)
        liveData.value = source
        // 启动后续任务
        if (task.isRunningOrPause) { this.taskList.startNextQueued() }
        if (task.isComplete) { CoroutineScope(Dispatchers.IO).launch { repository.removeSingleDownloadTask(task) } }
    }

    /**
     * Returns one past the last task that is neither complete nor errored: for [Running, Queue,
     * Complete, Error] indexOfLast gives 1 and the result is 2; an empty list, or one of only
     * complete or errored tasks, gives 0.
     */
    object PositionFinder : UnaryFunction<DownloadTaskList<DownloadTask>, Int> {
        override fun invoke(list: DownloadTaskList<DownloadTask>): Int {
            val i: Int = list.indexOfLast { !it.isCompleteOrError }
            return i + 1
        }
    }
}
