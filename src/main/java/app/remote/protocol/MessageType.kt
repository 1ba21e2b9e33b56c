/*
 * Wire codes for message types 1 to 8. Codes 6, 7 and 8 equal the MessageSequence numbers of the
 * handlers.
 */
package app.remote.protocol

enum class MessageType(val code: Int) {
    ServerHello(1),
    SrpServerKeyExchange(2),
    SessionChallenge(3),
    ServerRequest(4),
    ServerVerifyResult(5),
    DesktopConfigRequest(6),
    HostToClient(7),
    FileTransfer(8)
}
