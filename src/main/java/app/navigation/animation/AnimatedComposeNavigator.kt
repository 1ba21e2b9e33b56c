/*
 * Navigator that pushes and pops back stack entries through its navigator state and keeps an
 * observable flag recording whether the last change was a pop. Each Destination holds the
 * composable content that animatedContentLambda runs for an entry.
 */
package app.navigation.animation

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import animation.FingerprintAction
import compose.mutableStateOf
import navigation.NavBackStackEntry
import navigation.NavDestination
import navigation.NavOptions
import navigation.Navigator
import runtime.UnitRef

/**
 * Navigator for "animatedComposable" destinations. [transitionInProgress] is set to true when
 * the back stack is popped and back to false when entries are navigated to.
 */
@Navigator.Name("animatedComposable")
internal class AnimatedComposeNavigator : Navigator<AnimatedComposeNavigator.Destination>() {

    internal val transitionInProgress: UnitRef =
        mutableStateOf(false)

    override fun createDestination(): Destination {
        // A destination created here has the empty content lambda, so it draws nothing.
        return Destination(this, AnimationDestinations.contentLambda)
    }

    @SuppressLint("NewApi")
    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ) {
        entries.forEach { entry ->
            state.push(entry)
        }
        // Cleared after every entry is pushed, and also when the list is empty.
        transitionInProgress.value = false
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
        // Set only after the pop has been passed to the state.
        transitionInProgress.value = true
    }

    /**
     * NavDestination specific to [AnimatedComposeNavigator]
     */
    internal class Destination(
        navigator: AnimatedComposeNavigator,
        internal val content: @Composable FingerprintAction.(NavBackStackEntry) -> Unit
    ) : NavDestination(navigator)
}
