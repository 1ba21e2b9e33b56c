/*
 * Loads, saves, resets and updates custom shortcut keys through ResultFlows. Saves and updates
 * yield a Boolean; loads and resets yield the resulting list.
 */
package remote.listener

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import app.result.ResultFlow

interface ShortcutRepository {
    fun loadShortcuts(): ResultFlow<ArrayList<CustomShortcutKeysTable>>
    fun saveShortcut(bean: CustomShortcutKeysTable): ResultFlow<Boolean>
    fun saveShortcuts(list: ArrayList<CustomShortcutKeysTable>): ResultFlow<Boolean>
    fun resetShortcuts(): ResultFlow<ArrayList<CustomShortcutKeysTable>>
    fun updateShortcut(request: List<CustomShortcutKeysTable>): ResultFlow<Boolean>
}
