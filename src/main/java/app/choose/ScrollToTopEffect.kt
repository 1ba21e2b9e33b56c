/*
 * Suspends until the grid jumps to its first item without animation, so it needs a coroutine.
 */
package app.choose

import androidx.compose.foundation.lazy.grid.LazyGridState

internal suspend fun ScrollToTopEffect(lazyGridState: LazyGridState) {
    lazyGridState.scrollToItem(0)
}
