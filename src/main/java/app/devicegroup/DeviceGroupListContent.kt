/*
 * Builds a lazy-list block rendering one row per group, each sharing the drawer state and click
 * callbacks.
 */
package app.devicegroup

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import cn.i4.frame.data.model.DeviceGroup

import app.drawer.sliding.DrawerStateHolder

fun DeviceGroupListContent(
    deviceGroupList: List<DeviceGroup>,
    state: DrawerStateHolder,
    itemClick: (DeviceGroup) -> Unit,
    itemDeleteClick: (DeviceGroup) -> Unit
): LazyListScope.() -> Unit {
    return {
        items(
            items = deviceGroupList,
            key = { deviceGroupItem -> deviceGroupItem.id ?: 0 },
            contentType = { deviceGroupItem -> deviceGroupItem }
        ) { deviceGroup ->
            // 分组列表项
            GroupManagePageItem(state, deviceGroup, itemClick, itemDeleteClick)
        }
    }
}
