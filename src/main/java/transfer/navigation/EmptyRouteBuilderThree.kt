/*
 * Enter-side counterpart of EmptyRouteBuilder: a stateless function whose EnterTransition.None
 * makes an arriving destination appear immediately, with no slide or fade.
 */
package transfer.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

/**
 * Ignores scope and always returns no transition.
 */
object EmptyRouteBuilderThree : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? = EnterTransition.None
}
