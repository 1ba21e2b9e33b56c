/*
 * Adapts a notify callback into a function object that forwards each call.
 */
package app.devices.ui

class NotifyDevicesAction(
    private val notifyDevices: () -> Unit,
) : () -> Unit {
    override fun invoke() = notifyDevices()
}
