/*
 * A stateless exit-transition function like EmptyRouteBuilder: whatever the scope, it returns
 * ExitTransition.None, so leaving destinations disappear without animation.
 */
package transfer.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

object EmptyRouteBuilderTwo : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? = ExitTransition.None
}
