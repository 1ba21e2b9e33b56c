/*
 * Supplies a composable destination body that draws HomeScreen for any back stack entry, ignoring
 * its arguments.
 */
package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.home.screen.HomeScreen
import androidx.navigation.NavBackStackEntry

object HomeNavGraph {
    internal val homeGraph: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HomeScreen()
    }
}
