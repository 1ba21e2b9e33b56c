package app.navigation.animation

import androidx.compose.runtime.Composable
import animation.FingerprintAction
import app.functions2.UnaryFunction
import navigation.NavBackStackEntry
import navigation.NavGraphBuilder

/**
 * Adds an animatedComposable destination for [route] to this graph.
 *
 * @param route route of the destination
 * @param enter enter transition registered for the route
 * @param exit exit transition registered for the route
 * @param popEnter pop enter transition registered for the route
 * @param popExit pop exit transition registered for the route
 * @param content composable for the destination
 */
fun NavGraphBuilder.animatedComposable(
    route: String,
    enter: UnaryFunction? = null,
    exit: UnaryFunction? = null,
    popEnter: UnaryFunction? = enter,
    popExit: UnaryFunction? = exit,
    content: @Composable FingerprintAction.(NavBackStackEntry) -> Unit
) {
    val navigator = provider.getNavigator(
        AnimatedComposeNavigator::class)
    val destination = AnimatedComposeNavigator.Destination(navigator, content)
    destination.route = route
    // Transitions are keyed by route, so registering a route again overwrites its earlier
    // transitions.
    enter?.let { LoginInfoDao.enterTransitions[route] = it }
    exit?.let { LoginInfoDao.exitTransitions[route] = it }
    // popEnter and popExit default to enter and exit; a null leaves any stored entry untouched.
    popEnter?.let { LoginInfoDao.popEnterTransitions[route] = it }
    popExit?.let { LoginInfoDao.popExitTransitions[route] = it }
    // Added only after its route and transitions are set.
    destinations.add(destination)
}
