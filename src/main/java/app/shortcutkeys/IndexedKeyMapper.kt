/*
 * Maps a list position to whatever key TableIdSelector derives from the table row at that index.
 */
package app.shortcutkeys

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

internal class IndexedKeyMapper(
    private val items: List<CustomShortcutKeysTable>,
    private val key: TableIdSelector,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list makes get throw rather than return null.
        return key(items.get(index))
    }
}
