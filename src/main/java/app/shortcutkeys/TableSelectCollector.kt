/*
 * Collects a Boolean flow and, for each emitted value, asks the view model to apply
 * RemoveItemUpdate for the given table row, whatever the value is.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysViewModel
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.FlowCollector

class TableSelectCollector(
    private val model: CustomShortcutKeysViewModel,
    private val table: CustomShortcutKeysTable,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateState(RemoveItemUpdate(table))
    }
}
