/*
 * Enter transition sliding the screen in horizontally from beyond its right edge.
 */
package app.logging

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

internal object StartRouteScreen : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // The offset equals the full width unchanged: a screen of width 1080 starts at 1080
        // pixels.
        return slideInHorizontally(initialOffsetX = NumberToIntMapper)
    }
}
