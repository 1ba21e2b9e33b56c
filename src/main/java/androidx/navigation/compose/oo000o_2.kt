/*
 * Acts as a DisposableEffect body that settles navigator transitions for the visible back stack
 * entries: on the first run, while the shared initialCrossfade flag is set, it reports each
 * visible entry to the navigator as finished and then clears the flag, and the returned dispose
 * callback does the same again at disposal.
 */
package androidx.navigation.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

class oo000o_2(
    private val initialCrossfade: MutableState<Boolean>,
    private val visibleEntries: State<List<NavBackStackEntry>>,
    private val composeNavigator: ComposeNavigator,
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Runs as the DisposableEffect body; on dispose every visible entry is marked complete.
     */
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // initialCrossfade will never be true on subsequent compositions
        if (initialCrossfade.value) {
            val transitionsInProgress = visibleEntries.value
            for (entry in transitionsInProgress) {
                composeNavigator.onTransitionComplete(entry)
            }
            initialCrossfade.value = false
        }
        return p1.onDispose {
            // Reads visibleEntries.value when the effect is disposed, not the list taken at the
            // first run, so entries that became visible later are completed too.
            for (entry in visibleEntries.value) {
                composeNavigator.onTransitionComplete(entry)
            }
        }
    }
}
