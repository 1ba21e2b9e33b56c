/*
 * Supplies an exit-transition function that lets a leaving destination vanish at once; it holds no
 * state, so one instance can serve every route.
 */
package transfer.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/**
 * Ignores scope and always returns no transition.
 */
object EmptyRouteBuilder : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? = ExitTransition.None
}
