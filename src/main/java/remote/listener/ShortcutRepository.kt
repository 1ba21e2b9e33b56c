package remote.listener

import request.ConnectRequest
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import flow.ResultFlow

/**
 * Shortcut key storage; every operation reports back through a ResultFlow.
 */
interface ShortcutRepository {
    fun loadShortcuts(): ResultFlow
    fun saveShortcut(bean: CustomShortcutKeysTable): ResultFlow
    /**
     * Saves a whole list in one call rather than one key at a time.
     */
    fun saveShortcuts(list: ArrayList<CustomShortcutKeysTable>): ResultFlow
    fun resetShortcuts(): ResultFlow
    fun updateShortcut(request: ConnectRequest): ResultFlow
}
