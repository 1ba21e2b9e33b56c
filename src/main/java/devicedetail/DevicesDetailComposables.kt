/*
 * Content lambda that renders EmptyDeviceState inside a DrawerSlidingScope.
 */
package devicedetail

import androidx.compose.runtime.Composable
import app.device.ui.EmptyDeviceState
import app.ui.layout.DrawerSlidingScope

object DevicesDetailComposables {

    val pageStateLayoutContent: @Composable DrawerSlidingScope.() -> Unit = {
        EmptyDeviceState()
    }
}
