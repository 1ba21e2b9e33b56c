/*
 * No-argument click handler that holds one device group and passes it to the given callback when
 * invoked.
 */
package app.devicegroup

import cn.i4.frame.data.model.DeviceGroup

class GroupItemClickAction(private val itemClick: (DeviceGroup) -> Unit, private val deviceGroup: DeviceGroup) : () -> Unit {
    override operator fun invoke() = itemClick(deviceGroup)
}
