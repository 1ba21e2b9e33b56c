/*
 * Reducer that returns a copy of the manage state with its dialog type set to Dismiss; all other
 * fields keep their values.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState
import ui.dialog.type.GroupDialogType

object DismissDialogStateUpdate : (DeviceGroupManageState) -> DeviceGroupManageState {
    override operator fun invoke(it: DeviceGroupManageState) =
        it.copy(dialogType = GroupDialogType.Dismiss)
}
