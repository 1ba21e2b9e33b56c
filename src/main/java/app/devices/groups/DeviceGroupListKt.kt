/*
 * Renders device groups as a scrolling list where each group has a header row and a collapsible
 * block of device panels. GroupedDeviceList walks the groups, keeps an expanded flag for each
 * entry and hands DeviceGroupHeader that flag plus a toggle. DeviceGroupItems draws the group's
 * devices. The header reads the same groupDataList value to show a title and, except for the
 * recent group, an online/total count. Long presses on any header go to one caller-supplied
 * callback that receives no group.
 */
package app.devices.groups

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.main.ui.page.devices.state.DeviceGroupList
import cn.i4.remote.R
import app.device.ui.DeviceInfoPanel
import app.util.groupTitle
import app.group.GroupTab
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.combinedClickable
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.common.getStringById as getString
import app.theme.LocalAppColors

/**
 * 设备列表展示（包含无分组、最近使用、其他分组）
 */
@Composable
fun GroupedDeviceList(
    // 分组状态
    devicesListState: List<DeviceGroupList>,
    // 设备分组长按事件
    groupItemOnLongClick: () -> Unit,
    // 设备点击事件
    onDeviceClick: (DeviceInfo) -> Unit = {},
    // 滚动状态
    lazyListState: LazyListState,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(LocalAppColors.current.background),
        state = lazyListState,
        contentPadding = PaddingValues(vertical = 10.dp)
    ) {
        // Each group is one lazy item, so its header and all its devices are composed together. No
        // key is given, so the saved expanded flag is tied to the item's position in the list.
        items(devicesListState) { groupItem ->
            // 分组默认展开
            var isExpand by rememberSaveable { mutableStateOf(true) }
            // The toggle ignores the DeviceGroupList the header passes to it and only flips this
            // item's flag. The long-press handler is forwarded unchanged.
            DeviceGroupHeader(groupItem, isExpand, { isExpand = !isExpand }, groupItemOnLongClick)
            // Collapsing animates the block's height down to nothing before the device panels
            // leave composition. Expanding grows it back from the top.
            AnimatedVisibility(isExpand, enter = expandVertically(), exit = shrinkVertically()) {
                DeviceGroupItems(groupItem.groupDataList.value, onDeviceClick)
            }
        }
    }
}

/**
 * 设备列表条目
 */
@Composable
fun DeviceGroupItems(devices: List<DeviceInfo>, onDeviceClick: (DeviceInfo) -> Unit = {}) {
    // A plain Column is used, not a lazy one, so every device of an expanded group is composed at
    // once, in list order. An empty list gives an empty column.
    Column(modifier = Modifier.fillMaxWidth(1f)) {
        for (deviceInfo in devices) {
            DeviceInfoPanel(device = deviceInfo, onDeviceClick = onDeviceClick)
        }
    }
}

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun DeviceGroupHeader(
    list: DeviceGroupList,
    isExpand: Boolean,
    onDeviceClick: (DeviceGroupList) -> Unit,
    onClick: () -> Unit
) {
    // 收起时箭头旋转 -90°
    val animateEnterValue = animateFloatAsState(targetValue = if (isExpand) 0f else -90f)
    // A tap calls onDeviceClick with this group and a long press calls onClick. The padding comes
    // after combinedClickable, so the whole padded row is the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .combinedClickable(
                onClick = { onDeviceClick(list) },
                onLongClick = onClick
            )
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The rotation follows animateEnterValue, so the arrow turns smoothly between 0° and -90°
        // whenever the expanded flag changes.
        Image(
            painter = painterResource(R.drawable.public_svg_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 18.dp)
                .size(12.dp)
                .alpha(0.6f)
                .rotate(animateEnterValue.value)
        )
        // The title is chosen by group type. Only custom groups take their text from the group's
        // own data, through groupTitle.
        Text(
            text = when (list.groupType) {
                GroupTab.My -> getString(R.string.public_all)
                // A custom group without deviceGroup shows an empty title rather than failing.
                GroupTab.CustomGroup -> list.deviceGroup?.let { groupTitle(it) } ?: ""
                GroupTab.Lately -> getString(R.string.home_recent)
            },
            modifier = Modifier.padding(start = 6.dp),
            color = LocalAppColors.current.textPrimary,
            fontWeight = FontWeight.Medium
        )
        // 显示 在线数/总数
        if (list.groupType !== GroupTab.Lately) {
            // The count is split into three Texts so that only the online number uses the accent
            // colour. For example, 5 devices of which 2 have online equal to 1 show "(2/5)". Any
            // other online value counts as offline.
            Text(
                text = "(",
                color = LocalAppColors.current.textPrimary,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = list.groupDataList.value.filter { it.online == 1 }.size.toString(),
                color = LocalAppColors.current.textAccent,
                fontWeight = FontWeight.Medium
            )
            // The total is the size of the same list that was filtered for the online count.
            Text(
                text = "/${list.groupDataList.value.size})",
                color = LocalAppColors.current.textPrimary,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
