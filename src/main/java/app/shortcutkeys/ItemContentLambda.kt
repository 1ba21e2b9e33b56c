/*
 * Turns a per-item content-type function into an index-based one by looking up the item at that
 * position. An index outside the list throws from the lookup.
 */
package app.shortcutkeys

import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

class ItemContentLambda(
    private val items: SnapshotStateList<CustomShortcutKeysTable>,
    private val contentType: (CustomShortcutKeysTable) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)

    }

}
