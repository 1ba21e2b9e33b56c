package app.devices.groups

import OooOo0.o0ooOOo_2
import androidx.compose.runtime.Composable
import app.device.ui.EmptyDeviceState

/**
 * PageState 复合组件
 * 作为 PageStateLayout 的内容显示 EmptyDeviceState
 */
val pageStateLayout: @Composable o0ooOOo_2.() -> Unit = { EmptyDeviceState() }
