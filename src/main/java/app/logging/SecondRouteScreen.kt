package app.logging

import app.compose.RouteTransitionScope
import app.compose.secondRoute

/**
 * Ignores the scope and builds the second route with its own mapper.
 */
internal object SecondRouteScreen : (RouteTransitionScope) -> Any {
    override fun invoke(scope: RouteTransitionScope): Any {
        return secondRoute(NumberToIntMapperAlt)
    }
}
