/*
 * Holds the upload task list in a MutableStateFlow and keeps it in step with the database rows of
 * finished uploads. startAll and retryTask edit a copy of the list and assign it back to the flow.
 * Database inserts and removals run in coroutines on Dispatchers.IO and are not awaited.
 * UploadTaskList controls the queue: runQueue runs after adds, completions and removals, and
 * requeueFrom or enqueueTask resume tasks. Listeners added through setListener receive
 * TransferEvents for new tasks, history import and the finish of a task marked isSingleLast, and
 * construction registers an UploadActionHandler as the upload reply listener.
 */
package app.transfer.download

import androidx.compose.runtime.mutableStateOf
import app.dao.TransferFileDao
import app.helper.copyOfList
import app.helper.dispatchEvent
import app.helper.withTrailingBackslash
import app.transfer.UploadReplyHandler
import app.transfer.cursor.CollectCheckedTasksAction
import app.transfer.cursor.insertTasks
import app.transfer.cursor.insertUploadTaskCoroutine
import app.transfer.cursor.moveTask
import app.transfer.cursor.refreshDateHeaders
import app.transfer.cursor.removeSingleUploadTaskCoroutine
import app.transfer.cursor.removeUploadTask
import app.transfer.queue.TaskState
import app.transfer.queue.TransferEvent
import app.transfer.queue.TransferEventListener
import app.transfer.queue.UploadTaskList
import cn.i4.transfer.model.task.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UploadTaskManagerImpl(val database: TransferFileDao) : app.transfer.task.UploadTaskManager {
    /**
     * The list held by the state is swapped in startAll, so readers must see the new reference without
     * caching the old one.
     */
    @Volatile
    var uploadTaskState = MutableStateFlow(UploadTaskList<UploadTask>())
    /**
     * This is a getter, so each read returns the flow's current value and not a list captured
     * earlier.
     */
    val uploadList get() = uploadTaskState.value
    override fun getUploadTasks() = uploadTaskState
    val listeners = arrayListOf<TransferEventListener>()
    init {
        UploadActionHandler(this).also { UploadReplyHandler.replyListener = it }
    }

    override fun setListener(newTransferListener: TransferEventListener) {
        listeners.add(newTransferListener)
    }

    /**
     * Empties the current list in place and drops every listener, so events reach no one until
     * setListener is called again; the flow value is not reassigned.
     */
    override fun pauseAll() {
        uploadList.clear()
        listeners.clear()
    }

    /**
     * Removes the tasks that CollectCheckedTasksAction matches and collects their ids and paths
     * for the database delete. A checked running task is reset first, and the queue is started
     * again afterwards.
     */
    override fun startAll() {
        val running = uploadList.findRunningTask()
        if (running != null && running.check.value) {
            running.resetTask()
        }
        var delIds = arrayListOf<Long>()
        var delPaths = arrayListOf<String>()
        val files = uploadTaskState.value.copyOfList()
        files.removeAll(CollectCheckedTasksAction(delIds, delPaths))
        // Headers are recomputed on the copy before it is assigned, so the flow only gives out the
        // list after its headers are set.
        refreshDateHeaders(files, false)
        uploadTaskState.value = files
        // The database delete is not awaited, so the list change above is seen before the delete
        // ends.
        CoroutineScope(Dispatchers.IO).launch { database.removeUploadTask(delIds, delPaths) }
        // running is the reset task that is now out of the list; uploadList reads the flow again,
        // so runQueue acts on the new copy.
        if (running != null && running.check.value) {
            uploadList.runQueue()
        }
    }

    /**
     * New tasks are inserted and listeners told, and the queue is started only when the list
     * reports idle, so an active upload keeps going.
     */
    override fun updateTasks(task: List<UploadTask>) {
        uploadTaskState.insertTasks(false, task)
        listeners.dispatchEvent(TransferEvent.AddUploadTask,uploadList)
        if (uploadList.isIdle()) {
            uploadList.runQueue()
        }
    }

    /**
     * Rebuilds finished tasks from stored rows, splitting the remote path at its last backslash:
     * a\b\c.txt gives the folder a\b passed through withTrailingBackslash, and the name c.txt.
     */
    override fun getTaskState() {
        // 获取已经上传完成的任务
        database.queryFiles().map { table ->
            UploadTask(table.fileLocalPath, table.fileRemotePath.let {
                // A path with no backslash is kept whole as the folder and gets an empty name
                // below.
                if (it.isEmpty() || !it.contains("\\")) {
                    it
                } else {
                    it.substring(0, it.lastIndexOf("\\"))
                }
            }.withTrailingBackslash(), table.fileRemotePath.let {
                if (it.isEmpty() || !it.contains("\\")) {
                    ""
                } else {
                    it.substring(it.lastIndexOf("\\") + 1)
                }
            }).also {
                it.fileSize = table.fileSize
                it.completeTime = table.fileCompleteTime
                it.isReply = true
                // Complete state with alreadySize equal to fileSize makes each row load as a
                // finished upload.
                it.taskState = mutableStateOf(TaskState.Complete)
                it.alreadySize = mutableStateOf(it.fileSize)
                it.databaseId = table.id
                it.isShowPath.value = true
            }
        }.also {
            // Inserted with true as the first argument, where updateTasks passes false for new
            // tasks.
            uploadTaskState.insertTasks(true, it)
        }
        listeners.dispatchEvent(TransferEvent.UploadHistoryImport)
    }

    /**
     * Works as a toggle on the current state: a running task pauses, a paused task resumes or
     * finishes, and an errored task moves after the last unfinished task and is queued again. Any
     * other state does nothing.
     */
    override fun addTask(task: UploadTask) {
        if (task.isRunning) {
            task.pauseTask()
        }else if (task.isPause) {
            // When analyzeComplete returns true, the task is finished on Dispatchers.Main and not
            // requeued, and the return skips requeueFrom.
            if (task.analyzeComplete()) {
                CoroutineScope(Dispatchers.Main).launch {
                    task.transferComplete()
                    completeUpload(task)
                }
                return
            }
            uploadList.requeueFrom(task)
        }else if (task.isError) {
            uploadTaskState.moveTask(task, LastIncompleteFinder)
            uploadList.enqueueTask(task)
        }
    }

    /**
     * Takes the task out of the list: it resets the task if active, passes its date header on,
     * restarts the queue when needed, and deletes finished tasks from the database.
     */
    override fun retryTask(task: UploadTask) {
        if (task.isRunningOrPause) {
            task.resetTask()
        }
        if (task.isShowDate) {
            val currentTaskIndex = uploadTaskState.value.indexOf(task)
            // Only when the task is not last; e.g. at index 4 of 6 the header moves to index 5.
            if (currentTaskIndex < uploadTaskState.value.size - 1) {
                val nextTask = uploadTaskState.value[currentTaskIndex + 1]
                if (!nextTask.isShowDate) {
                    nextTask.isShowDate = true
                }
            }
        }
        uploadTaskState.value = uploadTaskState.value.copyOfList().apply {
            remove(task)
        }
        // Read again after resetTask, so the queue restarts only if the task still reports running
        // or paused.
        if (task.isRunningOrPause) {
            uploadList.runQueue()
        }
        if (task.taskState.value == TaskState.Complete) {
            CoroutineScope(Dispatchers.IO).launch { removeSingleUploadTaskCoroutine(task, database) }
        }
    }

    /**
     * Moves the task to the index UploadTailFinder picks and stores it on IO, then runs the queue
     * and refreshes the running flag.
     */
    fun completeUpload(task: UploadTask) {
        uploadTaskState.moveTask(task, UploadTailFinder)
        CoroutineScope(Dispatchers.IO).launch { insertUploadTaskCoroutine(task, database) }
        if (task.isSingleLast) {
            listeners.dispatchEvent(TransferEvent.SingleUploadComplete)
        }
        uploadList.runQueue()
        uploadList.refreshRunningFlag()
    }

    /**
     * Scans from the end and returns the index just after the last task that is neither complete
     * nor error. E.g. [running, paused, complete] gives 2, and a list of only complete or error
     * tasks gives 0.
     */
    object LastIncompleteFinder : (UploadTaskList<UploadTask>) -> Int {
        override fun invoke(task: UploadTaskList<UploadTask>): Int {
            val iterator = task.listIterator(task.size)
            var index = -1
            while (iterator.hasPrevious()) {
                val t = iterator.previous()
                if (!t.isCompleteOrError) {
                    // After previous(), nextIndex() is the index of the element just returned.
                    index = iterator.nextIndex()
                    break
                }
            }
            return index + 1
        }
    }
}
