package app.devices.groups

import app.ui.layout.DrawerSlidingScope
import androidx.compose.runtime.Composable
import app.device.ui.EmptyDeviceState

/**
 * PageState 复合组件
 * 作为 PageStateLayout 的内容显示 EmptyDeviceState
 */
val pageStateLayout: @Composable DrawerSlidingScope.() -> Unit = { EmptyDeviceState() }
