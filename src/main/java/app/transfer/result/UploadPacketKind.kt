/*
 * UploadReplyHandler hands one of these to its listener with each reply.
 */
package app.transfer.result

/** Upload replies: ready for the next packet, the reply to an upload request, or an error. */
enum class UploadPacketKind {
    NEXT,
    REPLY,
    ERROR
}
