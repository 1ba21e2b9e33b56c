/*
 * Jumps the grid to its first item, without animation, when invoked.
 */
package app.media.ui

import androidx.compose.foundation.lazy.grid.LazyGridState

class ScrollToTopCoroutine(
    private val lazyGridState: LazyGridState,
) {
    suspend operator fun invoke() {
        lazyGridState.scrollToItem(0)
    }
}
