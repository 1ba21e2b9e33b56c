/*
 * Navigation destination body that reads the optional Boolean argument gestureVerifyChannel from
 * the back stack entry and passes it to the gesture verify page, using false when it is absent.
 */
package app.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.functions.getArgumentOrNull
import app.gesture.verify.GestureVerifyPage

internal val GestureVerifyRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val channel = entry.getArgumentOrNull<Boolean>("gestureVerifyChannel")
    GestureVerifyPage(channel ?: false)
}
