/*
 * Shared empty-state content passed by the device search screen to its page-state layout.
 */
package app.control.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.device.ui.*

/** 默认空设备列表样式。 */
object SearchPageDefaults {
    val SearchPageStyle: @Composable ColumnScope.() -> Unit = {
        EmptyDeviceState()
    }
}
