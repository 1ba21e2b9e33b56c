/*
 * Sets both system bar colours after every successful composition, picking icon darkness from each
 * colour's brightness.
 */
package systembar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/** Colours the status and navigation bars while the calling screen shows; dark icons on light bars. */
@Composable
fun SystemBarStyle(statusBarColor: Color, navigationBarColor: Color) {
    val controller = rememberSystemUiController()
    SideEffect {
        // Dark icons when luminance is above 0.5 or the bar is fully transparent. For example,
        // white (luminance 1.0) gets dark icons and black (0.0) light ones.
        controller.setStatusBarColor(statusBarColor, statusBarColor.luminance() > 0.5f || statusBarColor.alpha == 0f)
        controller.setNavigationBarColor(navigationBarColor, navigationBarColor.luminance() > 0.5f || navigationBarColor.alpha == 0f)
    }
}
