/*
 * State reducer that sets the page to LoadState.Loading and leaves other fields unchanged.
 * GetCurrentKeysCoroutine applies it before each load starts.
 */
package app.shortcutkeys

import app.ui.state.LoadState
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyState

object SetLoadingState : (CustomShortcutKeyState) -> CustomShortcutKeyState {
    override fun invoke(state: CustomShortcutKeyState): CustomShortcutKeyState {
        return state.copy(
            pageState = LoadState.Loading
        )
    }

}
