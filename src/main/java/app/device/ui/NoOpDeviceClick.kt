/*
 * Stateless click handler that ignores the given DeviceInfo and returns.
 */
package app.device.ui

import cn.i4.frame.data.model.DeviceInfo

object NoOpDeviceClick : (DeviceInfo) -> Unit {
    override fun invoke(it: DeviceInfo) {

    }
}
