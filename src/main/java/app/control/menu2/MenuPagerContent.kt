/*
 * Renders one pager page as a fixed-column grid of menu items, taking that page's list from
 * menuGroup by page index. A tap reports the item's position across all pages, along with the
 * item, to onItemClick.
 */
package app.control.menu2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.control.menu3.ControlMenuItem

class MenuPagerContent(
    private val fixed: Int,
    private val modifier: Modifier,
    private val menuGroup: List<List<ControlMenuItem>>,
    private val onItemClick: (Int, ControlMenuItem) -> Unit
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, i: Int) {
        // User scrolling is off, so each page shows only what fits inside its padding, and moving
        // between groups is left to the pager.
        LazyVerticalGrid(
            columns = GridCells.Fixed(fixed),
            modifier = modifier.fillMaxSize().padding(top = 18.dp, bottom = 22.dp),
            verticalArrangement = Arrangement.Top,
            userScrollEnabled = false,
        ) {
            // The page index i must be within menuGroup's bounds, or this throws
            // IndexOutOfBoundsException.
            val list = menuGroup[i]
            // A null key keys items by position, and each item is its own content type.
            items(list.size, null, contentType = { index ->
                list[index]
            }) { index ->
                val item = list[index]
                // Each page holds 12 items, so the global position is page * 12 + index.
                MenuBarItem(item) { onItemClick(i * 12 + index, item) }
            }
        }
    }
}
