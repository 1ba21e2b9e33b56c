/*
 * Extends ArrayList with the scheduling rules for download tasks, kept in display order. The
 * private isRunning flag marks the queue as started between one task ending and the next
 * beginning, so isIdle stays false until refreshRunningFlag finds nothing queued. Starts go
 * through startNextQueued, which takes the first queued task.
 */
package app.transfer.queue

import cn.i4.transfer.model.task.DownloadTask

class DownloadTaskList<T : DownloadTask> : ArrayList<T>() {

    private var isRunning : Boolean = false

    fun findRunningTask(): DownloadTask?  = this.firstOrNull { it.isRunningOrPause }

    fun refreshRunningFlag() {
        // 检查是否有处于“等待(Queue)”状态的任务
        // 如果没有等待任务，说明队列处理结束，重置运行标志
        if (this.firstOrNull { it.isQueue } == null) { this.isRunning = false }
    }

    fun requeueFrom(task : DownloadTask) {
        this.isRunning = true
        // With four paused tasks and startIndex 2: index 0 is reset if it has a reply, index 1
        // stays paused, indices 2 and 3 are queued; a task not in the list gives -1, queuing every
        // paused task.
        val startIndex = indexOf(task as T)

        this.forEachIndexed { index, it ->
            if (index != startIndex && it.isPause && it.isReply) {
                it.resetTask() // 重置为初始状态
            }
            // 从当前索引开始，将所有“暂停”的任务设为“排队”
            if (index >= startIndex && it.isPause) {
                it.queueTask()
            }
        }
        // 尝试触发队列运行
        if (this.none { it.isRunningOrPause && !it.isPause }) { this.startNextQueued() }
    }

    fun findActiveTask(): DownloadTask? {
        return findRunningTask() ?: this.firstOrNull { it.isRunningOrPause && it.isReply }
    }

    fun isIdle(): Boolean {
        return !(any { it.isRunningOrPause } || isRunning)
    }

    fun startNextQueued() {
        val queuedTask = firstOrNull { it.isQueue }
        if (queuedTask != null) {
            isRunning = true
            queuedTask.nextPacket()
        }
    }

    /**
     * 将任务设为排队，队列空闲时立即开始
     */
    fun enqueueTask(task: DownloadTask) {
        // 只有当列表中没有运行、暂停或排队的任务时，这个新任务才会立即开始
        val isNewTaskStartingImmediately = none { it.isRunningOrPause || it.isQueue }

        // The check above runs before this, so the new task does not count against itself.
        task.queueTask()

        if (isNewTaskStartingImmediately) {
            isRunning = true
            startNextQueued()
        }
    }

    override fun contains(element: T): Boolean {
        return super.contains(element)
    }

    override fun lastIndexOf(element: T): Int {
        return super.lastIndexOf(element)
    }

    override fun indexOf(element: T): Int {
        return super.indexOf(element)
    }

    override fun remove(element: T): Boolean {
        return super.remove(element)
    }
}
