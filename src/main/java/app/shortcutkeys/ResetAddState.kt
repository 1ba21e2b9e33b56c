/*
 * State reducer for the add-shortcut screen that clears the saveDialog flag and keeps every other
 * field.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState

object ResetAddState : (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState {
    override fun invoke(state: CustomShortcutKeyAddState): CustomShortcutKeyAddState {
        return state.copy(
            saveDialog = false,
        )
    }

}
