/*
 * Deletes one shortcut-key row through the DAO, then emits true to the collector once the delete
 * returns.
 */
package app.connect.relay

import app.dao.CustomShortcutKeysDao
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.FlowCollector

suspend fun deleteShortcutKeys(
    dao: CustomShortcutKeysDao,
    item: CustomShortcutKeysTable,
    collector: FlowCollector<Boolean>
) {
    dao.delete(item)
    collector.emit(true)
}
