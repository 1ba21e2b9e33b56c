/*
 * Handles one host-to-client desktop message in two independent steps, and both can run for the
 * same message. A "select_screen" extension payload is parsed as a screen list, which replaces the
 * cached screens and current screen id. A video packet whose format has a positive width and
 * height is logged and its size is passed to the size-change listener.
 */
package app.desktop

import app.remote.packet.Listeners
import app.remote.packet.RelayLog
import com.google.protobuf.InvalidProtocolBufferException
import proto.Desktop
import proto.DesktopExtensions

object DesktopMessageHandler {
    var screenList: List<DesktopExtensions.Screen> = arrayListOf()
    var currentScreenId: Long = 0

    @Throws(InvalidProtocolBufferException::class)
    fun handleDesktopMessage(hostToClient: Desktop.HostToClient) {
        val tag = RelayLog.LogTag.Socket
        // If the payload fails to parse, the exception leaves this method before the video step
        // runs, and the cached screens are left unchanged.
        if (hostToClient.extension.name == "select_screen") {
            val data = hostToClient.extension.data
            val screenList = DesktopExtensions.ScreenList.parseFrom(data)

            this.screenList = screenList.screenList

            currentScreenId = screenList.currentScreen
            val msg = "[屏幕]当前屏幕:${screenList.currentScreen},多屏信息:${screenList.screenList}"
            com.blankj.utilcode.util.LogUtils.e("$tag $msg")
        }
        hostToClient.videoPacket?.let { videoPacket ->
            val videoFormat = videoPacket.format
            if (videoFormat != null
                && videoFormat.screenSize.width > 0
                && videoFormat.screenSize.height > 0
            ) {
                val msg = "[视频]视频尺寸变化:width:${videoFormat.screenSize.width} , height:${videoFormat.screenSize.height}"
                com.blankj.utilcode.util.LogUtils.e("$tag $msg")
                Listeners.onSizeChanged(videoFormat.screenSize)
            }
        }
    }
}
