/*
 * Declares the commands the remote view sends to the controlled device: pointer, touch and text
 * input, stream tuning, display and window selection, clipboard, audio, keyframe and power
 * actions. Several numeric settings, such as ping interval, bitrate and timeout, are passed as an
 * Offset, and implementations decide which component holds the value.
 */
package remote.listener

import androidx.compose.ui.geometry.Offset
import cn.i4.protobuf.proto.desktop.ScreenInfo
import proto.DesktopExtensions

interface DeviceControlListener {
    /**
     * offset defaults to null and isPad to true here and in sendMouseEvent; sendTouchEvent
     * requires both.
     */
    fun sendInputEvent(offset: Offset? = null, isPad: Boolean = true)
    fun sendText(text: String)
    fun sendMouseEvent(offset: Offset? = null, isPad: Boolean = true)
    fun sendTouchEvent(offset: Offset, isPad: Boolean)
    fun setPingInterval(interval: Offset)
    fun updateScreenInfo(screenInfo: ScreenInfo)
    fun setClipboardText(text: String)
    fun setDisplayId(id: Offset)
    fun setFrameInterval(interval: Offset)
    fun setRegions(regions: IntArray)
    fun setDisplayIndex(index: Int?)
    fun setHotkeys(hotkeys: IntArray)
    fun setQuality(value: Int)
    fun setScreenIndex(index: Int?)
    fun setExcludedRegions(exregions: IntArray)
    fun setMaxLatency(max_latency: Offset)
    fun setWindowId(window_id: Offset)
    fun setFileOffset(offset: Offset)
    fun setSessionTimeout(timeout: Offset)
    fun setBitrate(bitrate: Offset)
    fun stopStreaming()
    fun setAudioMuted(muted: Boolean)
    fun setControlEnabled(enabled: Boolean)
    fun requestKeyframe()
    fun sendPowerAction(action: DesktopExtensions.PowerControl.Action)
}
