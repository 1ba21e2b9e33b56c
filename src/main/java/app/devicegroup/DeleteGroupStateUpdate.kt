/*
 * Reducer that opens the delete dialog and remembers which group it targets, so the delete action
 * later reads that group from editDeleteGroupData.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState
import cn.i4.frame.data.model.DeviceGroup
import ui.dialog.type.GroupDialogType

class DeleteGroupStateUpdate(
    private val deviceGroup: DeviceGroup
) : (DeviceGroupManageState) -> DeviceGroupManageState {
    override fun invoke(state: DeviceGroupManageState): DeviceGroupManageState {
        return state.copy(
            dialogType = GroupDialogType.Delete,
            editDeleteGroupData = deviceGroup
        )
    }
}
