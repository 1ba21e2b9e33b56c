package app.state

import androidx.compose.runtime.MutableState
import compose.ComposeHelper
import cn.i4.frame.data.model.DeviceInfo

/** Wraps a group's devices in the observable holder DeviceGroupList.groupDataList takes. */
fun List<DeviceInfo>.toGroupDataList(): MutableState<List<DeviceInfo>> =
    ComposeHelper.mutableWidgetOffsetOf(this)
