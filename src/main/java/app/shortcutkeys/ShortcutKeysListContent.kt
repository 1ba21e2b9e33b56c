/*
 * Builds the body of the lazy shortcut list, with one reorderable row per shortcut. Each row is
 * wrapped in a sliding drawer that has a delete action. The rows come straight from the state's
 * snapshot list, so in-place moves and removals recompose them.
 */
package app.shortcutkeys

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import app.drawer.sliding.DrawerStateHolder
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import app.drawer.sliding.DrawerSliding
import org.burnoutcrew.reorderable.ReorderableItem

class ShortcutKeysListContent(
    private val customShortcutKeysData: SnapshotStateList<CustomShortcutKeysTable>,
    private val state: DrawerStateHolder,
    private val itemDeleteClick: (CustomShortcutKeysTable) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(responsive: LazyListScope) {
        // Each row's key is the item itself, so rows stay matched to their data as they move.
        // Items must differ by equality, because a lazy list does not allow duplicate keys.
        responsive.items(
            items = customShortcutKeysData,
            key = { it }) { item ->

            //每一个Item
            ReorderableItem(
                state,
                key = item
            ) { isDragging ->
                val elevation = animateDpAsState(
                    if (isDragging) 16.dp else 0.dp,
                    label = "Card Elevation Animate"
                )
                // A delete click calls itemDeleteClick with this row's item. The animated
                // elevation, 16.dp while dragging and 0.dp otherwise, goes to ShortcutDragItem
                // along with the reorder state.
                DrawerSliding(item = item, onDeleteClick = { itemDeleteClick(item) }) {
                    ShortcutDragItem(elevation, item, state)
                }
            }

        }
    }
}
