/*
 * Function object that maps a shortcut-key table row to its id, which may be null.
 */
package app.shortcutkeys

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

internal object TableIdSelector : (CustomShortcutKeysTable) -> Long? {
    override fun invoke(item: CustomShortcutKeysTable): Long? {
        return item.id
    }
}
