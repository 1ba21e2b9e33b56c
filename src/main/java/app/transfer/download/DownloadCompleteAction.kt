/*
 * Handles the end of one download: it repositions the finished task, starts the next queued
 * download, refreshes the running flag, stores the task in the background, and notifies listeners
 * when the task is flagged as the single last one.
 */
package app.transfer.download

import app.helper.dispatchEvent
import app.transfer.cursor.insertDownloadTaskCoroutine
import app.transfer.cursor.moveTask
import app.transfer.queue.TransferEvent
import cn.i4.transfer.model.task.DownloadTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class DownloadCompleteAction(
    private val manager: DownloadManager,
    private val downloadTask: DownloadTask,
) : () -> Unit {

    override fun invoke() {
        // DownloadPositionFinder returns one past the last incomplete task, so with [incomplete,
        // complete, incomplete] it gives 3, and with none incomplete it gives 0.
        moveTask(manager.taskHolder, downloadTask, DownloadPositionFinder)
        manager.taskList.startNextQueued()
        manager.taskList.refreshRunningFlag()

        // 数据入库
        val repository = manager.repository
        val task = downloadTask
        GlobalScope.launch { insertDownloadTaskCoroutine(task, repository) }

        if (downloadTask.isSingleLast) {
            manager.listeners.dispatchEvent(TransferEvent.SingleDownloadComplete)
        }
    }
}
