/*
 * Passes a reply to the download listener only when it belongs to a download. Replies already
 * taken as a directory answer, lists and upload results are skipped. A reply with neither a packet
 * nor a download result counts only when no command is pending and the last request built was a
 * download or packet request. Failures go out as Error before the packet or result is looked at.
 */
package app.transfer

import app.transfer.request.DownloadRequestBuilder
import app.transfer.request.PacketRequestBuilder
import app.transfer.request.TransferRequestHolder
import app.transfer.result.DownloadPacketKind
import proto.FileTransfer

/**
 * Hands download replies and data packets to the listener.
 */
object DownloadReplyHandler {
    @Volatile
    var replyListener: ((DownloadPacketKind, Any) -> Unit)? = null

    fun handleDownloadReply(reply: FileTransfer.FileReply) {
        val listener = replyListener ?: return
        // Compared by identity, so only the exact reply object that DirectoryReplyHandler recorded
        // is skipped.
        if (reply === DirectoryReplyHandler.answered) return
        val success = reply.errorCode == FileTransfer.ErrorCode.ERROR_CODE_SUCCESS
        if (reply.hasDriveList() || reply.hasFileList() || reply.hasUploadResult()) return
        val own = reply.hasPacket() || reply.hasDownloadResult()
        if (!own) {
            if (TransferRequestHolder.latestRequest != null) return
            val last = TransferRequestHolder.latestData
            if (last !is DownloadRequestBuilder && last !is PacketRequestBuilder) return
        }
        when {
            !success -> listener(DownloadPacketKind.Error, reply)
            reply.hasPacket() -> listener(DownloadPacketKind.Packet, reply.packet)
            // A successful reply with neither part reaches no branch, so it is dropped.
            reply.hasDownloadResult() -> listener(DownloadPacketKind.Reply, reply)
        }
    }
}
