package app.navgraph

import OooOOOO.o0ooOOo_2
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.fingerprint2.FingerprintScreen

/**
 * Route content that shows the fingerprint screen; the back stack entry is not read.
 */
internal val DefaultRoute: @Composable o0ooOOo_2.(NavBackStackEntry) -> Unit = {
    FingerprintScreen()
}
