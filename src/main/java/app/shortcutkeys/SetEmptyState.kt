/*
 * State reducer that sets the page to LoadState.Empty and leaves every other field unchanged.
 * ListCollector uses it when a list is null or empty.
 */
package app.shortcutkeys

import app.ui.state.LoadState
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyState

object SetEmptyState : (CustomShortcutKeyState) -> CustomShortcutKeyState {
    override fun invoke(state: CustomShortcutKeyState): CustomShortcutKeyState {
        return state.copy(
            pageState = LoadState.Empty
        )
    }

}
