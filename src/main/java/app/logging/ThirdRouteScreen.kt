package app.logging

import app.compose.BorderDefaults
import app.compose.RouteTransitionScope

/**
 * Returns the BorderDefaults object itself, regardless of scope.
 */
internal object ThirdRouteScreen : (RouteTransitionScope) -> Any {
    override fun invoke(scope: RouteTransitionScope): Any {
        return BorderDefaults
    }
}
