/*
 * Maps the UI state to a copy with showShortcutKeysSettingDialog set, leaving showCustom as it is;
 * SHOW is the same object.
 */
package app.shortcut.keys

import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState

object ShowCustomShortcutsState :
    (KeyboardUiState) -> KeyboardUiState {
    override fun invoke(state: KeyboardUiState): KeyboardUiState {
        return state.copy(showShortcutKeysSettingDialog = true)
    }

    val SHOW = this
}
