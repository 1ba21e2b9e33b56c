/*
 * Pairs a group tab and optional DeviceGroup with that group's devices, kept in Compose mutable
 * state so the list can be replaced without copying this object.
 */
package cn.i4.main.ui.page.devices.state

import compose.ComposeHelper
import androidx.compose.runtime.MutableState as MutableWidgetOffset
import androidx.annotation.Keep
import app.group.GroupTab
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.data.model.DeviceInfo

@Keep
data class DeviceGroupList(
    var groupType: GroupTab,
    var deviceGroup: DeviceGroup? = null,
    var groupDataList: MutableWidgetOffset<List<DeviceInfo>> = ComposeHelper.mutableWidgetOffsetOf(arrayListOf())
)
