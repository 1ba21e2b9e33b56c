/*
 * Closes the stored item's drawer by setting its drawerState to false, and writes only when the
 * drawer is currently open.
 */
package app.shortcutkeys

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

internal class DrawerCloseAction(
    private val item: CustomShortcutKeysTable
) : () -> Unit {
    override fun invoke() {
        if (item.drawerState.value) {
            item.drawerState.value = false
        }
    }
}
