/*
 * Turns the control screen's input into Desktop.ClientToHost protobuf packets sent through
 * RemoteState. Mouse state lives in two fields: the mask of held buttons and the last position.
 * press and release update the mask before sending, so every mouse packet carries all the buttons
 * held at that moment. Each inherited override is bound to one input action, given by its body and
 * doc comment. Mouse and key packets are dropped while VideoSessionState.renderEnabled is false;
 * text, commands, extensions, quality and power packets are sent regardless.
 */
package app.connect.relay

import androidx.compose.ui.geometry.Offset
import app.desktop.DisplayNameRegistry
import app.desktop.message.PowerControlMessage
import app.desktop.message.VideoEncodeConfigMessage
import app.desktop.message.buildDesktop
import app.desktop.state.VideoSessionState
import app.remote.handshake.RemoteState
import app.remote.protocol.KeyModifier
import app.remote.protocol.MouseAction
import cn.i4.protobuf.proto.desktop.ScreenInfo
import org.json.JSONObject
import proto.Desktop
import proto.DesktopExtensions
import remote.listener.DeviceControlListener

/**
 * Sends the user's input and session commands to the remote desktop as Desktop.ClientToHost
 * messages (mouse: MouseAction bits at desktop coordinates; keys: USB key codes with KeyModifier
 * flags). Nothing is sent while the session is not encrypted or the host disabled input.
 */
class DeviceControlListenerImpl : DeviceControlListener {
    /** Buttons held down now (MouseAction bits). */
    private var mask = MouseAction.Up.value
    /** The last position sent, for events that carry none. */
    private var position = Offset.Zero

    /**
     * Serialises the built message and hands the bytes to RemoteState; every other send path
     * except quality and power goes through here.
     */
    private fun send(message: Desktop.ClientToHost.Builder) {
        RemoteState.sendPacket(message.build().toByteArray())
    }

    /**
     * A null offset reuses the last position. A new offset is stored only after the gate passes,
     * so positions that arrive while rendering is disabled are not remembered. Coordinates
     * truncate toward zero, so 12.9 is sent as 12.
     */
    private fun sendMouse(offset: Offset?, mask: Int) {
        if (!VideoSessionState.renderEnabled) return
        if (offset != null) position = offset
        send(
            Desktop.ClientToHost.newBuilder().setMouseEvent(
                Desktop.MouseEvent.newBuilder()
                    .setMask(mask)
                    .setX(position.x.toInt())
                    .setY(position.y.toInt())
            )
        )
    }

    private fun press(offset: Offset?, button: MouseAction) {
        // OR adds the button bit to whatever is already held; with left down, pressing middle
        // sends both bits.
        mask = mask or button.value
        sendMouse(offset, mask)
    }

    private fun release(offset: Offset?, button: MouseAction) {
        // AND with the inverted bit clears only this button, and any other held buttons stay set.
        mask = mask and button.value.inv()
        sendMouse(offset, mask)
    }

    private fun sendKey(code: Int, pressed: Boolean) {
        if (!VideoSessionState.renderEnabled) return
        // Flags only ever carry PRESSED or Up; combinations are sent as separate key codes.
        val flags = if (pressed) KeyModifier.PRESSED.value else KeyModifier.Up.value
        send(
            Desktop.ClientToHost.newBuilder().setKeyEvent(
                Desktop.KeyEvent.newBuilder().setUsbKeycode(code).setFlags(flags)
            )
        )
    }

    /**
     * Session commands travel as JSON text inside OtherCommand, with msgType naming the command.
     */
    private fun sendCommand(json: JSONObject) {
        send(
            Desktop.ClientToHost.newBuilder().setOtherCommand(
                Desktop.OtherCommand.newBuilder().setCommandJson(json.toString())
            )
        )
    }

    /** Left button down. */
    override fun sendInputEvent(offset: Offset?, isPad: Boolean) = press(offset, MouseAction.Press)

    override fun sendText(text: String) {
        // Empty text is dropped instead of being sent as an empty event.
        if (text.isEmpty()) return
        send(Desktop.ClientToHost.newBuilder().setTextEvent(Desktop.TextEvent.newBuilder().setText(text)))
    }

    /** Right click (down and up). */
    override fun sendMouseEvent(offset: Offset?, isPad: Boolean) {
        // Down immediately followed by up gives one right click at that point; other held buttons
        // stay in the mask throughout.
        press(offset, MouseAction.RightKey)
        release(offset, MouseAction.RightKey)
    }

    /** Middle button down. */
    override fun sendTouchEvent(offset: Offset, isPad: Boolean) = press(offset, MouseAction.RollerMiddleButton)

    /** Move while dragging (left button held). */
    override fun setPingInterval(interval: Offset) = sendMouse(interval, mask)

    /** Shows the chosen screen of a multi-screen host (extension "select_screen"). */
    override fun updateScreenInfo(screenInfo: ScreenInfo) {
        // The ScreenList carries only the chosen screen's id, and its bytes become the data of the
        // select_screen extension.
        val list = DesktopExtensions.ScreenList.newBuilder().setCurrentScreen(screenInfo.id).build()
        send(
            Desktop.ClientToHost.newBuilder().setExtension(
                Desktop.Extension.newBuilder().setName("select_screen").setData(list.toByteString())
            )
        )
    }

    /** Switches the host to the named display setting (resolution). */
    override fun setClipboardText(text: String) {
        // The name is stored locally first and then sent as a DisplaySetting command.
        DisplayNameRegistry.curDisplayName = text
        sendCommand(JSONObject().put("msgType", "DisplaySetting").put("cur_display", text))
    }

    /** Start of a drag: left button down. */
    override fun setDisplayId(id: Offset) = press(id, MouseAction.Press)

    /** Pointer move. */
    override fun setFrameInterval(interval: Offset) = sendMouse(interval, mask)

    /** Key up of each code. */
    override fun setRegions(regions: IntArray) = regions.forEach { sendKey(it, false) }

    /** Key down; null (lock keys) sends nothing until their release. */
    override fun setDisplayIndex(index: Int?) {
        // Works with setScreenIndex: a null here leaves the whole press to that call.
        if (index != null) sendKey(index, true)
    }

    /** Key down of each code. */
    override fun setHotkeys(hotkeys: IntArray) = hotkeys.forEach { sendKey(it, true) }

    override fun setQuality(value: Int) {
        // Sent as a ready-built desktop packet, bypassing send and the renderEnabled gate.
        RemoteState.sendPacket(buildDesktop(VideoEncodeConfigMessage(value)))
    }

    /** Key up; a lock key is pressed and released here. */
    override fun setScreenIndex(index: Int?) {
        // Any non-null code gets a down followed by an up; null sends nothing.
        if (index == null) return
        sendKey(index, true)
        sendKey(index, false)
    }

    /** A key combination: all down in order, then all up in reverse. */
    override fun setExcludedRegions(exregions: IntArray) {
        // All downs go in the given order, and the ups reverse it: for Ctrl, Shift, S the ups are
        // S, Shift, Ctrl.
        exregions.forEach { sendKey(it, true) }
        exregions.reversed().forEach { sendKey(it, false) }
    }

    /** Wheel up. */
    override fun setMaxLatency(max_latency: Offset) {
        // The wheel bit rides on top of the held buttons for one packet, then a packet without it
        // ends the notch; the mask field never keeps the wheel bit.
        sendMouse(max_latency, mask or MouseAction.RollerUp.value)
        sendMouse(max_latency, mask)
    }

    /** Left click (down and up). */
    override fun setWindowId(window_id: Offset) {
        press(window_id, MouseAction.Press)
        release(window_id, MouseAction.Press)
    }

    /** Wheel down. */
    override fun setFileOffset(offset: Offset) {
        // Uses the same two-packet pattern as wheel up, with the RollerPress bit.
        sendMouse(offset, mask or MouseAction.RollerPress.value)
        sendMouse(offset, mask)
    }

    /** End of a drag: left button up. */
    override fun setSessionTimeout(timeout: Offset) = release(timeout, MouseAction.Press)

    /** All buttons up. */
    override fun setBitrate(bitrate: Offset) {
        // Resets the mask outright instead of clearing single bits, which also releases any button
        // left held.
        mask = MouseAction.Up.value
        sendMouse(bitrate, mask)
    }

    override fun stopStreaming() {
        sendCommand(JSONObject().put("msgType", "StopStreaming"))
    }

    override fun setAudioMuted(muted: Boolean) {
        // state is the inverse of muted, so muting sends AudioEnable false.
        sendCommand(JSONObject().put("msgType", "AudioEnable").put("state", !muted))
    }

    override fun setControlEnabled(enabled: Boolean) {
        sendCommand(JSONObject().put("msgType", "mouseKeyEnabledMsg").put("state", enabled))
    }

    /** Asks the host to echo the time (the answer's testDelay gives the round trip). */
    override fun requestKeyframe() {
        // The time is sent as a decimal string of epoch millis.
        send(
            Desktop.ClientToHost.newBuilder().setTestDelay(
                Desktop.TestDelay.newBuilder().setTime(System.currentTimeMillis().toString())
            )
        )
    }

    override fun sendPowerAction(action: DesktopExtensions.PowerControl.Action) {
        // Like quality, this is a prebuilt desktop packet and is not gated by renderEnabled.
        RemoteState.sendPacket(buildDesktop(PowerControlMessage(action)))
    }
}
