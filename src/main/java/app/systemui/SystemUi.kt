/*
 * Thin wrappers over accompanist: one remembers a SystemUiController for the current window across
 * recompositions, the other passes a colour and the dark-icons flag on to it.
 */
package app.systemui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/** Controller of the window's system bars (accompanist). */
@Composable
fun rememberBarController(): SystemUiController = rememberSystemUiController()

/** Sets the status bar colour and whether its icons are dark. */
fun setStatusBarColor(controller: SystemUiController, color: Color, darkIcons: Boolean) {
    controller.setStatusBarColor(color, darkIcons)
}
