/*
 * Reducer that opens the Edit dialog, prefilling the input with the group's name and storing the
 * group as the edit/delete target.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState
import cn.i4.frame.data.model.DeviceGroup
import ui.dialog.type.GroupDialogType

class GroupNameStateUpdate(private val deviceGroup: DeviceGroup?) : (DeviceGroupManageState) -> DeviceGroupManageState {
    /**
     * A null group gives an empty inputName and a null editDeleteGroupData.
     */
    override operator fun invoke(it: DeviceGroupManageState) =
        it.copy(dialogType = GroupDialogType.Edit, inputName = deviceGroup?.name ?: "", editDeleteGroupData = deviceGroup)
}
