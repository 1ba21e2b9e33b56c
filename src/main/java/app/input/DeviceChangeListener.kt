/*
 * Input-manager listener that records external devices in InputDeviceUtils and passes each
 * addition or removal to the callback as a flag and a device id.
 */
package app.input

import android.hardware.input.InputManager

/**
 * Reports external input devices being plugged in (true) or removed (false); a new device is
 * tracked in [InputDeviceUtils] before the callback runs.
 */
class DeviceChangeListener(private val onChange: (Boolean, Int) -> Unit) : InputManager.InputDeviceListener {
    override fun onInputDeviceAdded(deviceId: Int) {
        // getInputDevice gives null when the device is already gone. Built-in devices are skipped
        // and never tracked.
        val device = InputDeviceUtils.inputManager.getInputDevice(deviceId) ?: return
        if (!device.isExternal) return
        InputDeviceUtils.getDeviceMap()[deviceId] = device
        onChange(true, deviceId)
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        // Only devices tracked when they were added are reported, so removing a built-in device
        // stays silent.
        if (InputDeviceUtils.getDeviceMap().containsKey(deviceId)) onChange(false, deviceId)
    }

    override fun onInputDeviceChanged(deviceId: Int) {}
}
