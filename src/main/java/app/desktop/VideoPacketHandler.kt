/*
 * Passes incoming video packets to the VPX decoder once video is enabled. The decoder type is
 * switched when the packet's encoding changes, and the first-frame callback fires once per session
 * state.
 */
package app.desktop

import app.desktop.state.VideoSessionState
import cn.i4.libvpx.VpxDecoder
import proto.Desktop

object VideoPacketHandler {
    fun handleVideoPacket(
        hostToClient: Desktop.HostToClient,
        onFirstFrame: () -> Unit
    ) {
        // 收到视频格式后启用视频
        if (hostToClient.videoPacket.hasFormat()) {
            VideoSessionState.videoEnabled = true
        }
        if (hostToClient.hasVideoPacket() && VideoSessionState.videoEnabled) {
            val encoding = hostToClient.videoPacket.encoding
            // 编码号为 2 时使用解码器 0，其余使用解码器 1
            val currentId = if (encoding.number == 2) 0 else 1
            // The decoder is called only on a change, so a steady encoding switches once. For
            // example, encoding number 2 after the default id 1 sets id 0.
            if (currentId != VideoSessionState.decoderId) {
                VideoSessionState.decoderId = currentId
                VpxDecoder.changeDecoderType(currentId)
            }
            val decoded = hostToClient.videoPacket.data.toByteArray()
            // Empty payloads are skipped and never count as the first frame.
            if (decoded.isNotEmpty()) {
                VpxDecoder.decodeVpx(decoded, YuvFrameCallback())
                if (!VideoSessionState.firstFrameSent) {
                    VideoSessionState.firstFrameSent = true
                    onFirstFrame()
                }
            }
        }
    }
}
