/*
 * LazyList content builder: when given a LazyListScope, it adds one item per device group in list
 * order, each drawn by GroupItem with the shared callback.
 */
package app.devicegroup

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import cn.i4.frame.data.model.DeviceGroup

class GroupListContent(private val deviceGroupList: List<DeviceGroup>, private val itemClick: (DeviceGroup) -> Unit) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        scope.items(deviceGroupList) { deviceGroup ->
            GroupItem(deviceGroup = deviceGroup, itemClick = itemClick)
        }
    }
}
