/*
 * Returns a copy of the add-screen state with saveDialog set to true and the other fields
 * unchanged.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState

internal object SetSavingFlagLambda : (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState {
    override fun invoke(state: CustomShortcutKeyAddState): CustomShortcutKeyAddState = state.copy(saveDialog = true)
}
