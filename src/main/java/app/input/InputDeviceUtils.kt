/*
 * Process-wide registry of external input devices in a plain map that DeviceChangeListener fills;
 * callers get the map itself, not a copy.
 */
package app.input

import android.content.Context
import android.hardware.input.InputManager
import android.view.InputDevice
import com.blankj.utilcode.util.Utils

/** External input devices (USB/Bluetooth mouse and keyboard) seen during a control session. */
object InputDeviceUtils {
    private val deviceMap = HashMap<Int, InputDevice>()

    /**
     * Looked up from the application context on every access.
     */
    val inputManager: InputManager
        get() = Utils.getApp().getSystemService(Context.INPUT_SERVICE) as InputManager

    /** The tracked external devices by id. */
    fun getDeviceMap(): MutableMap<Int, InputDevice> = deviceMap

    /**
     * A null device is not a mouse. Devices without the mouse source, such as keyboards, also
     * return false.
     */
    fun isMouse(device: InputDevice?): Boolean =
        device != null && device.supportsSource(InputDevice.SOURCE_MOUSE)
}
