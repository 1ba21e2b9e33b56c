/*
 * Handles each download reply by its DownloadPacketKind, casting the untyped item to the matching
 * FileTransfer message; another type throws ClassCastException. Packets write data into the list's
 * active task, replies finish the running task with the matching path, and errors fail the active
 * task. Failed tasks are moved with DownloadTailFinder through the manager's taskHolder before the
 * queue starts its next queued task.
 */
package app.transfer.download

import app.functions2.BinaryFunction
import app.transfer.cursor.moveTask
import app.transfer.result.DownloadPacketKind
import proto.FileTransfer

class PacketReplyHandler(private val taskManager: DownloadManager) :
    BinaryFunction<DownloadPacketKind, Any, Unit> {
    override fun invoke(type: DownloadPacketKind, item: Any) {
        when(type) {
            DownloadPacketKind.Packet -> {
                val packet = item as FileTransfer.FilePacket
                // With no active task the packet's data is dropped.
                val task = this.taskManager.taskList.findActiveTask()
                // 执行 IO 写入，完成时回调
                if (task != null) {
                    task.writeInByte(
                        packet.data.toByteArray(),
                        DownloadCompleteAction(taskManager, task)
                    )
                    // An empty packet fails the task, which then leaves the queue as an error reply does.
                    if (task.isError) {
                        moveTask(this.taskManager.taskHolder, task, DownloadTailFinder)
                        this.taskManager.taskList.startNextQueued()
                    }
                }
            }
            DownloadPacketKind.Reply -> {
                val fileReply = item as FileTransfer.FileReply
                val taskList = this.taskManager.taskList
                // 通过路径匹配正在运行的任务
                val downloadTask =
                    taskList.firstOrNull { fileReply.downloadResult.path == it.downloadPath && it.isRunning }
                // Only a running task whose downloadPath equals the reply's path is completed,
                // with the size the reply reports; other replies are ignored.
                if (downloadTask != null) { downloadTask.replyComplete(fileReply.fileSize) }
            }
            // The next queued task is started even when no active task was found.
            DownloadPacketKind.Error -> {
                val task = this.taskManager.taskList.findActiveTask()
                // 标记错误，并调整其在列表中的位置
                if (task != null) {
                    task.errorPacket()
                    // Uses DownloadTailFinder for the new position, unlike retry in
                    // DownloadManager, which uses PositionFinder.
                    moveTask(
                        this.taskManager.taskHolder,
                        task,
                        DownloadTailFinder
                    )
                }
                // 尝试启动队列中的下一个
                this.taskManager.taskList.startNextQueued()
            }
        }
    }
}
