/*
 * Two remote kinds, each carrying a string tag; RelayConfig defaults to PcRemote's tag.
 */
package app.remote.handshake

enum class RemoteType(
    val tag: String,
) {
    PcRemote("pc_remote"),
    PcRemoteFile("pc_remote_file"),
}
