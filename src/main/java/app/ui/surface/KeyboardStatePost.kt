/*
 * Sets both keyboard flags from one value, so the text-input routing and the shortcut bar position
 * always change together.
 */
package app.ui.surface

import app.keyboard.control.KeyboardShortcutViewModel

/**
 * Reports whether the soft keyboard is up: while it is, the text-input view takes the typed text
 * and the shortcut bar sits above the keyboard.
 */
internal fun KeyboardShortcutViewModel.post(keyboardShown: Boolean) {
    updateUiState { it.copy(isKeyboardInout = keyboardShown, showShortcutTop = keyboardShown) }
}
