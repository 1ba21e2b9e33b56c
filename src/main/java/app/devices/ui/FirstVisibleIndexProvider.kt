/*
 * Exposes the list's first visible item index as a plain function, reading it fresh on each call.
 */
package app.devices.ui

import androidx.compose.foundation.lazy.LazyListState

class FirstVisibleIndexProvider(
    private val lazyListState: LazyListState,
) : () -> Int {
    override fun invoke(): Int = lazyListState.firstVisibleItemIndex
}
