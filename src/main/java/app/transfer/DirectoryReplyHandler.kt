/*
 * Routes each FileReply by what it carries. Drive and file lists go straight to the listener, and
 * packets and upload or download results are left to their own handlers. Any other reply counts as
 * the answer to the command pending in TransferRequestHolder. Create-directory and disk-space
 * answers clear that pending command, while a remove answer leaves the clearing to the remove
 * handler. Without a listener nothing happens, not even the answered bookkeeping.
 */
package app.transfer

import app.transfer.request.TransferCommand
import app.transfer.request.TransferRequestHolder
import app.transfer.result.TransferErrorKind
import proto.FileTransfer

/**
 * Hands drive lists, folder listings and the replies to directory commands to the listener.
 */
object DirectoryReplyHandler {
    /**
     * Volatile so a listener set on one thread is seen by the thread that handles replies.
     */
    @Volatile
    var directoryListener: ((TransferErrorKind, Any) -> Unit)? = null

    /**
     * The last reply taken as the answer to a directory command. Its listener may already have sent
     * an upload or download request, so the upload and download handlers leave this reply alone.
     */
    @Volatile
    var answered: FileTransfer.FileReply? = null

    fun handleDirectoryReply(reply: FileTransfer.FileReply) {
        // Read once, so this reply is handled by a single listener even if the field changes
        // during the call.
        val listener = directoryListener ?: return
        val success = reply.errorCode == FileTransfer.ErrorCode.ERROR_CODE_SUCCESS
        when {
            reply.hasDriveList() -> listener(TransferErrorKind.Disk, reply.driveList.itemList)
            reply.hasFileList() -> listener(TransferErrorKind.Subdirectory, reply.fileList.itemList)
            reply.hasPacket() || reply.hasDownloadResult() || reply.hasUploadResult() -> {}
            else -> when (TransferRequestHolder.latestRequest.also { if (it != null) answered = reply }) {
                // The remove handler clears the request itself and sends the next path.
                TransferCommand.Remove -> listener(TransferErrorKind.Remove, success)
                // Cleared before the listener runs, so a command the listener sends next is not
                // wiped out by this reply.
                TransferCommand.CreateDirectory -> {
                    TransferRequestHolder.latestRequest = null
                    listener(TransferErrorKind.CreateDir, success)
                }
                TransferCommand.DiskSpace -> {
                    TransferRequestHolder.latestRequest = null
                    // A disk-space answer is reported as Upload; for example, any error code other
                    // than success reaches the listener as (Upload, false).
                    listener(TransferErrorKind.Upload, success)
                }
                // With no pending command the reply is dropped, and answered keeps its earlier
                // value.
                null -> {}
            }
        }
    }
}
