/*
 * Holds one immutable snapshot of the devices page: load, search and refresh status, the device
 * and group lists, and which dialogs are open with their inputs.
 */
package cn.i4.main.ui.page.devices.state

import compose.ComposeHelper
import androidx.compose.runtime.MutableState as MutableWidgetOffset
import androidx.annotation.Keep
import app.comparators.DeviceSortType
import app.ui.state.LoadState
import app.ui.state.RefreshState
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.data.model.DeviceInfo

@Keep
data class DevicesUiState(
    val pageState: LoadState = LoadState.Success,
    val searchState: LoadState = LoadState.Success,
    val searchContent: String = "",
    val loginState: Boolean = true,
    val refreshState: RefreshState = RefreshState.NotRefreshed,
    val online: Boolean = false, // 默认是不在线
    val allDevices: List<DeviceInfo> = ArrayList(),
    val latelyDevices: List<DeviceInfo> = ArrayList(),
    val searchDevices: List<DeviceInfo> = ArrayList(),
    val deviceGroups: List<DeviceGroup> = ArrayList(),
    val devicesListState: MutableWidgetOffset<List<DeviceGroupList>> =
        ComposeHelper.mutableWidgetOffsetOf(ArrayList()),
    val showGroupManageDialog: Boolean = false,
    val addGroupDialog: Boolean = false,
    val inputName: String = "",
    val groupSortDialog: Boolean = false,
    val groupSortDialogMode: DeviceSortType = DeviceSortType.Name,
    val groupSortDialogOrder: Boolean = false,
    val devicesListAddDialog: Boolean = false,
)
