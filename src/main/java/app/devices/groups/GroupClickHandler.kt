/*
 * Turns a one-argument group click callback into a no-argument action bound to one group item.
 */
package app.devices.groups

import cn.i4.main.ui.page.devices.state.DeviceGroupList

class GroupClickHandler(
    private val groupItemOnClick: (DeviceGroupList) -> Unit,
    private val groupItem: DeviceGroupList
) : () -> Unit {
    override fun invoke() {
        groupItemOnClick(groupItem)
    }
}
