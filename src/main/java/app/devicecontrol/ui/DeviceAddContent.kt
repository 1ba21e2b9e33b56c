package app.devicecontrol.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 设备添加页面内容
 */
object DeviceAddContent {
    // 标题项
    @JvmField
    var titleItem: @Composable LazyItemScope.() -> Unit = DeviceAddTitleItem
    // 按钮项
    @JvmField
    var buttonItem: @Composable LazyItemScope.() -> Unit = DeviceAddButtonItem
}
