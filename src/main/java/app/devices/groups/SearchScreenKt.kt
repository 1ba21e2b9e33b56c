/*
 * Builds the device search screen from two composables: a title bar and a result list. The bar
 * shows a search field that takes no typing, so tapping it hands control to searchClick. Beside
 * it, sort and add icons call sortClick and addClick. The list passes searchState to
 * PageStateLayout and draws one DeviceCard per searched device, forwarding card taps to
 * onDeviceClick.
 */
package app.devices.groups

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.defaults2.AppTextField
import app.device.ui.DeviceCard
import app.remote.modifier.singleClick
import app.theme.AppTextStyles
import app.theme.LocalAppColors
import app.ui.state.LoadState
import app.ui.state.PageStateLayout
import app.ui.state.TitleLayout
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.remote.R

/**
 * 搜索结果屏幕顶部标题栏
 *
 * @param searchClick 搜索框点击回调
 * @param addClick 新增回调
 * @param sortClick 排序回调
 */
@Composable
fun SearchTitleBar(
    searchClick: () -> Unit,
    addClick: () -> Unit,
    sortClick: () -> Unit,
) {
    // The background comes before the top padding, so its colour also fills the 7dp gap above the
    // bar. Each trailing icon sets size(34dp) before singleClick and then padding(5dp), so the tap
    // area is the full 34dp square while the icon is drawn in the inner 24dp.
    TitleLayout(
        modifier = Modifier
            .background(LocalAppColors.current.background, RectangleShape)
            .padding(top = 7.dp),
        showBack = false,
        leading = {
            // 只读的搜索框，点击后交给 searchClick 处理
            Box(
                modifier = Modifier
                    .padding(vertical = 7.dp)
                    .padding(start = 18.dp, end = 13.dp)
                    .singleClick(onClick = searchClick),
            ) {
                // With enabled set to false the field takes no focus or input, and taps reach the
                // surrounding Box's singleClick. The 36dp start padding keeps the hint clear of
                // the icon drawn over it: the icon spans 10dp to 32dp, leaving a 4dp gap.
                AppTextField(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(38.dp),
                    contentPadding = PaddingValues(start = 36.dp),
                    textStyle = AppTextStyles.hint,
                    hint = stringResource(R.string.public_search_hint),
                    fontSize = 16.sp,
                    enabled = false,
                )
                // Declared after the field inside the Box, so it is drawn on top of it, at the
                // start edge and centred vertically.
                Image(
                    painter = painterResource(R.drawable.public_svg_search),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 10.dp)
                        .size(22.dp),
                )
            }
        },
        trailing = {
            Image(
                painter = painterResource(R.drawable.public_svg_sort2),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 2.dp)
                    .size(34.dp)
                    .singleClick(onClick = sortClick)
                    .padding(5.dp),
            )
            Image(
                painter = painterResource(R.drawable.main_svg_add),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 13.dp)
                    .size(34.dp)
                    .singleClick(onClick = addClick)
                    .padding(5.dp),
            )
        },
    )
}

/**
 * 搜索结果列表屏幕
 *
 * @param searchState 页面加载状态
 * @param searchDevices 搜索结果设备列表
 * @param onDeviceClick 点击设备回调
 */
@Composable
fun SearchScreen(
    searchState: LoadState,
    searchDevices: List<DeviceInfo>,
    onDeviceClick: (DeviceInfo) -> Unit = { },
) {
    // The list is the content lambda handed to PageStateLayout together with searchState.
    PageStateLayout(
        state = searchState,
        onRetry = { },
    ) {
        // Padding is applied before fillMaxSize, so the list fills what remains below a 16dp top
        // gap.
        LazyColumn(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxSize(),
        ) {
            // Items have no key, so rows are tracked by position; an empty list draws no rows.
            items(searchDevices) { device ->
                DeviceCard(
                    device = device,
                    onDeviceClick = onDeviceClick,
                )
            }
        }
    }
}
