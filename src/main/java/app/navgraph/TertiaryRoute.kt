/*
 * Navigation destination body that ignores its back stack entry and always shows the gesture
 * password route.
 */
package app.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.gesture2.GesturePwdRoute

internal val TertiaryRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GesturePwdRoute()
}
