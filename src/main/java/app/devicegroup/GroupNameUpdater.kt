/*
 * Returns a copy of DeviceGroupManageState with only inputName replaced and all other fields
 * unchanged.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState

class GroupNameUpdater(val value: String) : (DeviceGroupManageState) -> DeviceGroupManageState {
    override fun invoke(state: DeviceGroupManageState): DeviceGroupManageState {
        return state.copy(inputName = value)
    }
}
