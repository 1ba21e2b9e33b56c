/*
 * Maps the UI state to a copy with showCustom cleared, which hides the panel; HIDE is the same
 * object.
 */
package app.shortcut.keys

import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState

object HideCustomShortcutsState :
    (KeyboardUiState) -> KeyboardUiState {
    override fun invoke(state: KeyboardUiState): KeyboardUiState {
        return state.copy(showCustom = false)
    }

    val HIDE = this
}
