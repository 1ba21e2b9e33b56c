/*
 * Two stateless function objects used as navigation exit and pop-exit transitions. Both ignore the
 * transition scope and return ExitTransition.None, so the destination they are attached to
 * disappears at once.
 */
package app.logging

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/** Control's exit transition: the session screen leaves without animation. */
internal object ComposableScopeLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    /**
     * The scope is never read, so every navigation direction gets the same result.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? = ExitTransition.None
}

/** Control's pop-exit transition: closing the session screen shows no animation. */
internal object ComposableScopeLambdaAlt : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? = ExitTransition.None
}
