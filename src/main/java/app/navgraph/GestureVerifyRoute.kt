package app.navgraph

import OooOOOO.o0ooOOo_2
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.functions.getArgumentOrNull
import app.gesture.verify.GestureVerifyPage

/**
 * A missing "gestureVerifyChannel" argument is treated as false, so the page always receives a
 * definite Boolean.
 */
internal val GestureVerifyRoute: @Composable o0ooOOo_2.(NavBackStackEntry) -> Unit = { entry ->
    val channel = entry.getArgumentOrNull<Boolean>("gestureVerifyChannel")
    GestureVerifyPage(channel ?: false)
}
