/*
 * The three kinds a download reply is sorted into.
 */
package app.transfer.result

/** Download replies: a data packet, the reply to a download request, or an error. */
enum class DownloadPacketKind {
    Packet,
    Reply,
    Error
}
