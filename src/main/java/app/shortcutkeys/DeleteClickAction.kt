/*
 * Click handler that, when invoked, passes its stored shortcut-key item to the delete callback it
 * was given.
 */
package app.shortcutkeys

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

internal class DeleteClickAction(
    private val itemDeleteClick: (CustomShortcutKeysTable) -> Unit,
    private val item: CustomShortcutKeysTable
) : () -> Unit {
    override fun invoke() {
        itemDeleteClick(item)
    }
}
