/*
 * Holds a device group and click callback from construction, so a composition can emit GroupItem
 * by invoking this object with no arguments.
 */
package app.devicegroup

import androidx.compose.runtime.Composable
import cn.i4.frame.data.model.DeviceGroup

/**
 * GroupItem を同じ引数で再コンポーズする
 */
class GroupItemContentWrapper(private val deviceGroup: DeviceGroup, private val itemClick: (DeviceGroup) -> Unit) {
    @Composable
    operator fun invoke() =
        GroupItem(deviceGroup = deviceGroup, itemClick = itemClick)
}
