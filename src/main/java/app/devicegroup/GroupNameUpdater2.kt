/*
 * State reducer that returns a copy of the group-manage state with its input name replaced by the
 * captured name.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState

class GroupNameUpdater2(private val name: String) : (DeviceGroupManageState) -> DeviceGroupManageState {
    override fun invoke(state: DeviceGroupManageState): DeviceGroupManageState =
        state.copy(inputName = name)
}
