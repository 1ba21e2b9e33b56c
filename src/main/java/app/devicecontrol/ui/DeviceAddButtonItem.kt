package app.devicecontrol.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.device.ui.DeviceAddGuide

/**
 * 设备添加页面按钮项: the add guide whose link opens the PC client's download page.
 */
val DeviceAddButtonItem: @Composable LazyItemScope.() -> Unit = {
    DeviceAddGuide(large = true)
}
