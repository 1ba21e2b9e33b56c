/*
 * Uploads one local file in two phases. First a request announces the remote path and size; then,
 * after replyComplete signals the reply, consecutive chunks are read from disk. Each nextPacket
 * sends at most one chunk and advances alreadySize. analyze ends the task once the reply has
 * arrived and every byte is sent, and otherwise asks for the next chunk. A read failure marks the
 * task Error and resets its progress.
 */
package cn.i4.transfer.model.task

import androidx.annotation.Keep
import app.functions2.NullaryFunction
import app.transfer.queue.TaskState
import app.transfer.request.FilePacketBuilder
import app.transfer.request.UploadRequestBuilder
import app.transfer.request.sendTransferDefault
import java.io.File
import java.io.RandomAccessFile

/**
 * An upload of one local file into the remote folder remoteDir under uploadName.
 */
@Keep
class UploadTask(
    val filePath: String,
    val remoteDir: String,
    val uploadName: String,
) : TransferTask() {

    /** Full remote path of the uploaded file. */
    val remotePath: String get() = remoteDir + uploadName

    override val saveFilePath: String get() = filePath

    /**
     * Completion needs both the reply and all the bytes. With a fileSize of 0, the reply alone is
     * enough.
     */
    fun analyzeComplete(): Boolean = isReply && alreadySize.value >= fileSize

    fun transferComplete() {
        taskComplete()
        destroyTask()
        delayComplete()
    }

    override fun analyze(nextTask: NullaryFunction<Unit>) {
        if (analyzeComplete()) {
            if (drawerState.value) {
                drawerState.value = false
            }
            // The task is marked complete, the sampler is stopped and the path is shown after the
            // delay; only then is the next queued task started.
            transferComplete()
            nextTask()
        } else {
            nextPacket()
        }
    }

    override fun errorPacket() {
        // Error is set first. resetTask leaves the state alone, so the task stays in Error with
        // its progress back at 0.
        taskState.value = TaskState.Error
        resetTask()
    }

    /**
     * This overload takes no size, unlike the inherited replyComplete(fileSize). It marks the
     * request as acknowledged and sends the first chunk.
     */
    fun replyComplete() {
        isReply = true
        nextPacket()
    }

    override fun nextPacket() {
        // Paused, completed and failed tasks send nothing; a queued task becomes Running here.
        if (!isRunningOrQueue) {
            return
        }
        runTask()
        // Before the reply arrives, only the request is sent and speed sampling starts; chunks
        // wait for replyComplete.
        if (!isReply) {
            calculateTaskSpeed()
            sendTransferDefault(UploadRequestBuilder(remotePath, fileSize))
            return
        }
        val offset = alreadySize.value
        val data = try {
            RandomAccessFile(File(filePath), "r").use { file ->
                file.seek(offset)
                // A chunk is the smaller of 128 KiB and the bytes left. For example, a fileSize of
                // 300,000 at offset 262,144 reads 37,856 bytes.
                val buffer = ByteArray(minOf(PACKET_SIZE.toLong(), (fileSize - offset).coerceAtLeast(0L)).toInt())
                // If the file on disk is shorter than fileSize, readFully throws and the task
                // moves to Error.
                file.readFully(buffer)
                buffer
            }
        } catch (e: Exception) {
            errorPacket()
            return
        }
        // Bit 1 marks the first chunk and bit 2 the last, so a file of at most 128 KiB sends both
        // in a single packet (flags 3).
        var flags = 0
        if (offset == 0L) flags = flags or 1
        if (offset + data.size >= fileSize) flags = flags or 2
        sendTransferDefault(FilePacketBuilder(flags, fileSize, data))
        // Progress advances only after the chunk is sent, so the next call reads from the new
        // offset.
        alreadySize.value = offset + data.size
    }

    companion object {
        private const val PACKET_SIZE = 128 * 1024
    }
}
