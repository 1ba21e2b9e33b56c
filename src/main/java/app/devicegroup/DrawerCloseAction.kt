/*
 * Row click handler that first reports the group to the item callback, then closes that group's
 * drawer if it is currently open.
 */
package app.devicegroup

import cn.i4.frame.data.model.DeviceGroup

class DrawerCloseAction(
    private val itemClick: (DeviceGroup) -> Unit,
    private val deviceGroup: DeviceGroup
) : () -> Unit {
    override fun invoke() {
        itemClick(deviceGroup)
        if (deviceGroup.drawerState.value) {
            deviceGroup.drawerState.value = false
        }
    }
}
