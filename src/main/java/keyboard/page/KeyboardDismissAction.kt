package keyboard.page

import app.keyboard.control.KeyboardShortcutViewModel
import app.ui.surface.setKeyboardVisible
import kotlinx.coroutines.flow.update

/**
 * Clears the hot key, modifier and more flags and hides the keyboard.
 */
class KeyboardDismissAction(private val keyboardController: KeyboardShortcutViewModel) :
    () -> Unit {

    /**
     * Flags are cleared before hiding, so the keyboard is hidden with no hot key, modifier or more
     * panel active.
     */
    override fun invoke() {
        keyboardController.uiState.update {
            it.copy(showQuick = false, showAbcNumber = false, showKeyboardMore = false)
        }
        setKeyboardVisible(keyboardController, false)
    }
}
