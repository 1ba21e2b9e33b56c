package cn.i4.control.ui.page.group_manage.state

import app.ui.state.LoadState
import cn.i4.frame.data.model.DeviceGroup
import ui.dialog.type.GroupDialogType

/**
 * UI state of the group-manage and move-to-group pages.
 *
 * @property inputName text of the add/edit name dialog
 * @property editDeleteGroupData group the edit or delete dialog acts on
 */
data class DeviceGroupManageState(
    val pageState: LoadState = LoadState.Loading,
    val deviceGroupList: MutableList<DeviceGroup> = arrayListOf(),
    val dialogType: GroupDialogType = GroupDialogType.Dismiss,
    val inputName: String = "",
    val editDeleteGroupData: DeviceGroup? = null,
)
