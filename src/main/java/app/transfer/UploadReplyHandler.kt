/*
 * Sorts each file reply into an upload outcome for replyListener. A typed upload result goes
 * straight through with its path. A bare error-code reply counts as upload progress only when no
 * directory command is waiting and the last data request was an upload.
 */
package app.transfer

import app.transfer.request.FilePacketBuilder
import app.transfer.request.TransferRequestHolder
import app.transfer.request.UploadRequestBuilder
import app.transfer.result.UploadPacketKind
import proto.FileTransfer

/**
 * Hands the replies to upload requests and upload packets to the listener.
 */
object UploadReplyHandler {
    @Volatile
    var replyListener: ((UploadPacketKind, Any) -> Unit)? = null

    fun handleUploadReply(reply: FileTransfer.FileReply) {
        val listener = replyListener ?: return
        if (reply === DirectoryReplyHandler.answered) return
        val success = reply.errorCode == FileTransfer.ErrorCode.ERROR_CODE_SUCCESS
        if (reply.hasUploadResult()) {
            listener(if (success) UploadPacketKind.REPLY else UploadPacketKind.ERROR, reply.uploadResult.path)
            return
        }
        // Listing, packet and download replies are not upload replies, so they are dropped here.
        if (reply.hasDriveList() || reply.hasFileList() || reply.hasPacket() || reply.hasDownloadResult()) return
        // A directory command that is waiting for its reply owns any bare reply.
        if (TransferRequestHolder.latestRequest != null) return
        val last = TransferRequestHolder.latestData
        // Here the whole reply is the payload, not a path as in the upload-result case.
        if (last is UploadRequestBuilder || last is FilePacketBuilder) {
            listener(if (success) UploadPacketKind.NEXT else UploadPacketKind.ERROR, reply)
        }
    }
}
