/*
 * Shared do-nothing click handler used as the default device callback.
 */
package app.control.search

import cn.i4.frame.data.model.DeviceInfo

object NoOpDeviceClickLambda : (DeviceInfo) -> Unit {
    override fun invoke(p1: DeviceInfo) {}
}
