/*
 * Navigation destination body that ignores its back stack entry and always shows the fingerprint
 * screen.
 */
package app.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.fingerprint2.FingerprintScreen

internal val DefaultRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FingerprintScreen()
}
