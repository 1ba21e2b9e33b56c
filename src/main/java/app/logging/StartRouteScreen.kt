package app.logging

import app.compose.RouteTransitionScope
import app.compose.startRoute

/**
 * Ignores the scope and builds the start route with a numeric-to-int mapper.
 */
internal object StartRouteScreen : (RouteTransitionScope) -> Any {
    override fun invoke(scope: RouteTransitionScope): Any {
        return startRoute(NumberToIntMapper)
    }
}
