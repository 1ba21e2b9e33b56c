/*
 * Applies the status bar colour during composition through the system UI controller.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/** Sets the status bar colour (and dark icons) for the current window. */
@Composable
fun SetStatusBarColor(color: Color, darkIcons: Boolean) {
    val controller = rememberSystemUiController()
    // SideEffect runs again after each successful recomposition, so new arguments are applied.
    SideEffect {
        controller.setStatusBarColor(color, darkIcons)
    }
}
