package app.navigation.animation

import androidx.compose.runtime.Composable
import animation.FingerprintAction
import navigation.NavBackStackEntry

/**
 * One shared lambda instance serves every destination the navigator creates.
 */
internal object AnimationDestinations {

    // Empty content used by destinations the navigator creates itself.
    internal val contentLambda: @Composable (FingerprintAction.(NavBackStackEntry) -> Unit) =
        { }

}
