/*
 * Renumbers a list of shortcut-key rows by their list order, writes them all through the DAO, then
 * emits true.
 */
package app.connect.relay

import app.dao.CustomShortcutKeysDao
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.FlowCollector

suspend fun updateItemIndex(
    dao: CustomShortcutKeysDao,
    items: List<CustomShortcutKeysTable>,
    collector: FlowCollector<Boolean>
) {
    var index = 0
    // Positions follow list order from zero, so three items get 0, 1 and 2, replacing their
    // earlier values.
    items.forEach { it.position = index++ }
    val array = items.toTypedArray<CustomShortcutKeysTable>()
    dao.insert(*array)
    collector.emit(true)
}
