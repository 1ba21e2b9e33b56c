package app.navgraph

import OooOOOO.o0ooOOo_2
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.gesture2.GesturePwdRoute

/**
 * Route content that shows the gesture password route; no arguments are read.
 */
internal val TertiaryRoute: @Composable o0ooOOo_2.(NavBackStackEntry) -> Unit = {
    GesturePwdRoute()
}
