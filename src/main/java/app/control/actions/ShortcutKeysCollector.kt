/*
 * For each emitted list of custom shortcut keys, sends a ShortcutKeysUpdate reducer through the
 * view model's event bus, replacing the keyboard state's list.
 */
package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.FlowCollector

class ShortcutKeysCollector(private val viewModel: ControllerViewModel) :
    FlowCollector<List<CustomShortcutKeysTable>> {
    override suspend fun emit(shortcutKeys: List<CustomShortcutKeysTable>) {
        viewModel.eventBus.updateUiState(ShortcutKeysUpdate(shortcutKeys))
    }
}
