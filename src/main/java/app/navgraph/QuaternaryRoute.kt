package app.navgraph

import OooOOOO.o0ooOOo_2
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.gesture.setting.GestureLockPage

/**
 * Route content that shows the gesture lock settings page; no arguments are read.
 */
internal val QuaternaryRoute: @Composable o0ooOOo_2.(NavBackStackEntry) -> Unit = {
    GestureLockPage()
}
