/*
 * Key selector that returns a group's id, or 0 when the id is null.
 */
package app.devicegroup

import cn.i4.frame.data.model.DeviceGroup

object GroupIdSelector : (DeviceGroup) -> Any {
    override fun invoke(deviceGroup: DeviceGroup): Any = deviceGroup.id ?: 0
}
