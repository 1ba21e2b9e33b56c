package app.navigation.animation

import androidx.compose.runtime.Composable
import animation.FingerprintAction
import navigation.NavBackStackEntry

// Shows the content of the entry's destination inside the given scope.
internal fun animatedContentLambda(
    currentEntry: NavBackStackEntry,
    animatedContent: FingerprintAction
): @Composable () -> Unit = {
    val destination = currentEntry.destination as AnimatedComposeNavigator.Destination
    destination.content(animatedContent, currentEntry)
}
