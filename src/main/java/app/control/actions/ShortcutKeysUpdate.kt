/*
 * Reducer that replaces the keyboard state's custom shortcut list wholesale; an empty list clears
 * it rather than being skipped.
 */
package app.control.actions

import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

internal class ShortcutKeysUpdate(val shortcutKeys: List<CustomShortcutKeysTable>) :
    (KeyboardUiState) -> KeyboardUiState {
    override fun invoke(p1: KeyboardUiState) = p1.copy(customShortcutKeysData = shortcutKeys)
}
