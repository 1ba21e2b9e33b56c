/*
 * Click handler singleton that accepts a DeviceInfo and does nothing.
 */
package app.device.ui

import cn.i4.frame.data.model.DeviceInfo

object IgnoreDeviceClick : (DeviceInfo) -> Unit {
    override fun invoke(it: DeviceInfo) = Unit
}
