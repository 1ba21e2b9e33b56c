/*
 * Holds one shared composable lambda that renders the indicator with the classic header.
 */
package ui.swiperefresh

import androidx.compose.runtime.Composable
import ui.refresh.header.ClassicRefreshHeader

object SwipeRefreshCache {
    internal val indicatorContent: @Composable (SwipeRefreshState) -> Unit = {
        ClassicRefreshHeader(it)
    }
}
