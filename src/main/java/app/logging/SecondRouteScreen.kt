/*
 * Exit transition sliding the screen out horizontally past its right edge.
 */
package app.logging

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

internal object SecondRouteScreen : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // The mapper returns the full width unchanged, so a 1080-wide screen ends offset 1080
        // pixels.
        return slideOutHorizontally(targetOffsetX = NumberToIntMapperAlt)
    }
}
