/*
 * State reducer that returns a copy of the group-manage state whose dialog type is Dismiss,
 * leaving every other field as it was.
 */
package app.devicegroup

import ui.dialog.type.GroupDialogType
import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState

object DismissStateUpdater : (DeviceGroupManageState) -> DeviceGroupManageState {
    override fun invoke(state: DeviceGroupManageState): DeviceGroupManageState =
        state.copy(dialogType = GroupDialogType.Dismiss)
}
