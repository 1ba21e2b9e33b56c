/*
 * State reducer that marks the page as loaded and replaces the shortcut list with a new snapshot
 * state list copied from the given one. Later in-place moves and removals change that copy, which
 * Compose observes, and leave the caller's list untouched.
 */
package app.shortcutkeys

import androidx.compose.runtime.toMutableStateList
import app.ui.state.LoadState
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

class SetSuccessState(private val list: List<CustomShortcutKeysTable>) :
    (CustomShortcutKeyState) -> CustomShortcutKeyState {
    override fun invoke(state: CustomShortcutKeyState): CustomShortcutKeyState {
        return state.copy(
            pageState = LoadState.Success,
            customShortcutKeysData = list.toMutableStateList()
        )
    }

}
