/*
 * Dispatches upload packets by kind. NEXT runs analyze on the running task and completes it
 * through the manager. REPLY marks the running task with that remote path as replied. ERROR flags
 * the first running or paused, replied task that has sent bytes, repositions it, then resumes the
 * queue.
 */
package app.transfer.download

import app.transfer.cursor.moveTask
import app.transfer.result.UploadPacketKind

internal class UploadActionHandler(
    private val manager: UploadTaskManagerImpl,
) : (UploadPacketKind, Any) -> Unit {

    override fun invoke(type: UploadPacketKind, item: Any) {
        when (type) {
            UploadPacketKind.NEXT -> manager.uploadList.findRunningTask()?.let { task ->
                task.analyze {
                    manager.completeUpload(task)
                }
            }

            UploadPacketKind.REPLY -> {
                // For REPLY the payload must be the remote path string; any other type throws
                // here.
                val remotePath = item as String
                manager.uploadList
                    .firstOrNull { remotePath == it.remotePath && it.isRunning }
                    ?.replyComplete()
            }

            UploadPacketKind.ERROR -> {
                val lastTask = manager.uploadList.firstOrNull { it.isRunningOrPause && it.isReply && it.alreadySize.value > 0L }
                lastTask?.errorPacket()
                // UploadPositionFinder places the task one past the last incomplete upload.
                lastTask?.let { manager.uploadTaskState.moveTask(it, UploadPositionFinder) }

                // 处理下一个
                manager.uploadList.runQueue()
            }
        }
    }
}
