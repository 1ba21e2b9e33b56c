/*
 * Downloads one remote file packet by packet into the transfer directory. A first request by path
 * is answered with the file size. replyComplete then creates a uniquely named empty file, stores
 * that size, sets isReply and asks for packets. writeInByte appends each received packet and
 * counts it through AdvanceProgress. analyze then either requests the next packet or, once the
 * received size reaches the file size, completes the task and runs the follow-up callback. On an
 * error the task is marked failed and the partial file is deleted.
 */
package cn.i4.transfer.model.task

import androidx.annotation.Keep
import app.functions2.NullaryFunction
import com.blankj.utilcode.util.FileUtils as FileHelper
import app.common.toFile
import app.helper.makeUniqueName
import app.storage.StoragePaths
import app.remote.packet.RelayLog
import app.transfer.queue.TaskState
import app.transfer.request.DownloadRequestBuilder
import app.transfer.request.PacketRequestBuilder
import app.transfer.request.sendTransferDefault
import com.blankj.utilcode.util.LogUtils
import java.io.FileOutputStream

@Keep
data class DownloadTask(
    val downloadPath: String,
    var saveFileName: String = ""
) : TransferTask() {

    /**
     * 收包完成
     */
    override fun analyze(nextTask: NullaryFunction<Unit>) {
        when {
            // With fileSize 0, any non-negative alreadySize completes the task at once.
            alreadySize.value >= fileSize -> {
                if (drawerState.value) {
                    drawerState.value = false
                }
                taskComplete()
                destroyTask()
                delayComplete()
                nextTask()
            }
            else -> {
                nextPacket()
            }
        }
    }

    override fun createFile(): Boolean {
        // 避免与目录中已有文件重名
        val existingNames = StoragePaths.fileTransferDir.value.toFile().listFiles()
            ?.toList()?.map { it.name } ?: arrayListOf()
        saveFileName = makeUniqueName(saveFileName, existingNames)
        val message = "下载文件保存路径: $saveFilePath"
        LogUtils.e(RelayLog.LogTag.FileTransfer.message + ' ' + message)
        // Creates the empty file the packets are appended to; true when it exists afterwards.
        return FileHelper.createOrExistsFile(FileHelper.getFileByPath(saveFilePath))
    }

    override fun errorPacket() {
        taskState.value = TaskState.Error
        resetTask()
    }

    override val saveFilePath: String
        get() = StoragePaths.fileTransferDir.value + saveFileName

    override fun nextPacket() {
        //不是队列中或运行中
        if (!isRunningOrQueue) {
            return
        }
        runTask()
        // Until the size reply arrives only the path request is sent; after it, each call requests
        // a packet.
        if (!isReply) {
            calculateTaskSpeed()

            sendTransferDefault(
                DownloadRequestBuilder(
                    filePath = downloadPath
                )
            )
        } else {
            sendTransferDefault(
                PacketRequestBuilder(
                    packetNumber = if (fileSize > 0L) 0 else 1
                )
            )
        }
    }

    override fun replyComplete(fileSize: Long) {
        // The file is created before isReply is set, so the following nextPacket sends a packet
        // request instead of the path request.
        createFile()
        this.fileSize = fileSize
        isReply = true
        nextPacket()
    }

    override fun resetTask() {
        // The partial file is removed before the base reset runs.
        FileHelper.delete(FileHelper.getFileByPath(saveFilePath))
        super.resetTask()
    }

    override fun writeInByte(packets: ByteArray?, nextTask: NullaryFunction<Unit>) {
        // An empty remote file has nothing to write, so analyze is called directly.
        if (fileSize > 0L) {
            if (packets == null || packets.isEmpty()) {
                errorPacket()
                return
            }
            val saveFilePath = this.saveFilePath
            val advance = AdvanceProgress(this, packets, nextTask)
            val saveFile = saveFilePath.toFile()
            if (!saveFile.exists()) {
                advance()
                return
            }

            // Append mode keeps the earlier packets, and use closes the stream after each write.
            FileOutputStream(saveFile, true).use {
                it.write(
                    packets
                )
            }
            advance()
        } else {
            analyze(nextTask)
        }

    }
}
