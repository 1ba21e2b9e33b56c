package remote.listener

import geometry.Offset
import cn.i4.protobuf.proto.desktop.ScreenInfo
import proto.DesktopExtensions

/**
 * Commands sent to the controlled device during a session.
 */
interface DeviceControlListener {
    /**
     * Offset may be null and isPad defaults to true, so callers can send an event with no
     * position.
     */
    fun sendInputEvent(offset: Offset? = null, isPad: Boolean = true)
    fun sendText(text: String)
    fun sendMouseEvent(offset: Offset? = null, isPad: Boolean = true)
    fun sendTouchEvent(offset: Offset, isPad: Boolean)
    fun setPingInterval(interval: Long)
    fun updateScreenInfo(screenInfo: ScreenInfo)
    fun setClipboardText(text: String)
    fun setDisplayId(id: Long)
    fun setFrameInterval(interval: Long)
    fun setRegions(regions: IntArray)
    /**
     * A null index is accepted here, as it is in setScreenIndex.
     */
    fun setDisplayIndex(index: Int?)
    fun setHotkeys(hotkeys: IntArray)
    fun setQuality(value: Int)
    fun setScreenIndex(index: Int?)
    fun setExcludedRegions(exregions: IntArray)
    fun setMaxLatency(max_latency: Long)
    fun setWindowId(window_id: Long)
    fun setFileOffset(offset: Long)
    fun setSessionTimeout(timeout: Long)
    fun setBitrate(bitrate: Long)
    fun stopStreaming()
    fun setAudioMuted(muted: Boolean)
    fun setControlEnabled(enabled: Boolean)
    fun requestKeyframe()
    /**
     * Power actions use the protobuf PowerControl action values.
     */
    fun sendPowerAction(action: DesktopExtensions.PowerControl.Action)
}
