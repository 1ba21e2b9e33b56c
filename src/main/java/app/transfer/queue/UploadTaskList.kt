/*
 * Holds upload tasks in order under the same queue rules as the download list, with a private
 * isRunning flag that refreshRunningFlag clears once nothing is queued. Unlike the download list,
 * findRunningTask counts only Running tasks, and every start goes through runQueue.
 */
package app.transfer.queue

import cn.i4.transfer.model.task.UploadTask

class UploadTaskList<T : UploadTask> : ArrayList<T>() {

    private var isRunning : Boolean = false

    fun findRunningTask(): UploadTask?  = this.firstOrNull { it.isRunning }

    fun runQueue() {
        var task : UploadTask? = null
        // Returns the first Queue task in order; a Running task met first is set back to Queue and
        // picked, so nextPacket restarts it. For [Complete, Running, Queue] the Running task is
        // chosen.
        for (element in this) {
            if (element.isRunning) {
                element.queueTask()
            }
            if(element.isQueue) {
                task = element
                break
            }
        }
        if (task != null) {
            this.isRunning = true
            task.nextPacket()
        }
    }

    fun requeueFrom(task : T) {
        this.isRunning = true
        val startIndex = indexOf(task)

        this.forEachIndexed { index, it ->
            // 重置其他已暂停且已收到回复的任务
            if (index != startIndex && it.isPause && it.isReply) {
                it.resetTask()
            }
            // 从当前索引开始，将所有“暂停”的任务设为“排队”
            if (index >= startIndex && it.isPause) {
                it.queueTask()
            }
        }
        // 尝试触发队列运行
        if (this.findRunningTask() == null) this.runQueue()
    }

    fun isIdle(): Boolean {
        return !(any { it.isRunningOrPause } || isRunning)
    }

    fun enqueueTask(task: UploadTask) {
        val isNewTaskStartingImmediately = none { it.isRunningOrPause || it.isQueue }
        task.queueTask()

        if (isNewTaskStartingImmediately) {
            isRunning = true
            runQueue()
        }
    }

    fun refreshRunningFlag() {
        // 检查是否有处于“等待(Queue)”状态的任务
        // 如果没有等待任务，说明队列处理结束，重置运行标志
        if (this.firstOrNull { it.isQueue } == null) { this.isRunning = false }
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
