/*
 * Navigation destination body that ignores its back stack entry and always shows the gesture lock
 * page.
 */
package app.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.gesture.setting.GestureLockPage

internal val QuaternaryRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GestureLockPage()
}
