/*
 * Receives shortcut lists from a flow and moves the view model's page state to empty or success,
 * depending on what arrives.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysViewModel
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.FlowCollector

class ListCollector(private val model: CustomShortcutKeysViewModel) :
    FlowCollector<List<CustomShortcutKeysTable>?> {
    override suspend fun emit(value: List<CustomShortcutKeysTable>?) {
        // Null and empty are treated alike. For example, emitting emptyList() gives
        // LoadState.Empty and never reaches SetSuccessState.
        if (value == null || value.isEmpty()) {
            model.updateState(SetEmptyState)
        } else {
            model.updateState(SetSuccessState(value))
        }
    }

}
