/*
 * Maps each DesktopMessage subtype to one field of a Desktop.ClientToHost protobuf and returns its
 * encoded bytes. Because the interface is sealed, the when must cover every subtype, so a new
 * message type will not compile until it gets a branch.
 */
package app.desktop.message

import com.google.protobuf.ByteString
import org.json.JSONObject
import proto.Desktop
import proto.DesktopExtensions

/** A message of the client to the remote desktop, serialised by [buildDesktop]. */
sealed interface DesktopMessage

class ClipboardMessage(val mimeType: String, val data: ByteArray) : DesktopMessage

class PowerControlMessage(val action: DesktopExtensions.PowerControl.Action) : DesktopMessage

/** Picture quality of the video stream (the "PictureQuality" setting). */
class VideoEncodeConfigMessage(val level: Int) : DesktopMessage

/** Tells the host that this client closes the session. */
object DisconnectMessage : DesktopMessage

/** Serialises the message as a Desktop.ClientToHost. */
fun buildDesktop(message: DesktopMessage): ByteArray {
    val builder = Desktop.ClientToHost.newBuilder()
    // Each branch sets exactly one field; ByteString.copyFrom copies the clipboard bytes, so later
    // changes to the array leave the message as built.
    when (message) {
        is ClipboardMessage -> builder.setClipboardEvent(
            Desktop.ClipboardEvent.newBuilder()
                .setMimeType(message.mimeType)
                .setData(ByteString.copyFrom(message.data))
        )
        is PowerControlMessage -> builder.setExtension(
            Desktop.Extension.newBuilder()
                .setName("power_control")
                .setData(DesktopExtensions.PowerControl.newBuilder().setAction(message.action).build().toByteString())
        )
        is VideoEncodeConfigMessage -> builder.setVideoEncodeConfig(
            Desktop.VideoEncodeConifg.newBuilder().setVideoEncodingQuality(message.level)
        )
        // The disconnect has no field of its own and goes as the JSON text
        // {"msgType":"DisconnectMsg"} inside OtherCommand.
        DisconnectMessage -> builder.setOtherCommand(
            Desktop.OtherCommand.newBuilder().setCommandJson(JSONObject().put("msgType", "DisconnectMsg").toString())
        )
    }
    return builder.build().toByteArray()
}

/**
 * The JvmName keeps this extension from clashing with the top-level buildDesktop, since both would
 * compile to the same JVM signature.
 */
@JvmName("buildDesktopOf")
fun DesktopMessage.buildDesktop(): ByteArray = buildDesktop(this)
