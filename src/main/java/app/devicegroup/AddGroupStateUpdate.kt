/*
 * State reducer that opens the add-group dialog and clears the name field, so a new group starts
 * from empty input.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState
import ui.dialog.type.GroupDialogType

object AddGroupStateUpdate : (DeviceGroupManageState) -> DeviceGroupManageState {
    override fun invoke(state: DeviceGroupManageState): DeviceGroupManageState {
        return state.copy(
            dialogType = GroupDialogType.Add,
            inputName = ""
        )
    }
}
