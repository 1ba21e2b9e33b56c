/*
 * Shows the keyboard shortcut widget from the view model's state flow and routes its taps. Quick,
 * letter/number and more keys go straight to sendKey, while top-row keys go through
 * handleKeyTopState. That function flips the key's shared check state, sends a press or release
 * for keys that have a USB keycode, and sets the quick, letter/number and more panel flags. After
 * any top key other than Close, setKeyboardVisible gets true exactly when no top key stays
 * checked.
 */
package keyboard.page

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import app.keyboard.control.KeyboardShortcutViewModel
import app.keyboard.keymap.KeyCategory
import app.ui.surface.setKeyboardVisible
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState
import kotlinx.coroutines.flow.update
import ui.keyboard.shortcut.KeyboardShortcutWidget

@Composable
fun BoxScope.KeyboardPage(
    keyboardController: KeyboardShortcutViewModel,
    keyboardAndTopHeightChange: (Float) -> Unit = EmptyHeightListener
) {

    // Reading the collected value makes the page recompose on each new uiStateFlow value.
    val value = keyboardController.uiStateFlow.collectAsState().value
    val isVertical = value.isPortrait
    KeyboardShortcutWidget(
        keyboardState = value,
        onKeyTopClick = { keyboardController.handleKeyTopState(it) },
        onKeyQuickClick = { keyboardController.sendKey(it) },
        onQuickBackClick = { keyboardController.handleKeyTopState(it) },
        onKeyAbcNumberClick = { keyboardController.sendKey(it) },
        onKeyMoreClick = { keyboardController.sendKey(it) },
        onResetKeyboardTop = {
            keyboardController.uiStateFlow.value.topStates.forEach { state ->
                if (state.check.value) {
                    // Only checked keys with a keycode get a release before they are unchecked, so
                    // reset leaves no key held down.
                    if (state.usb_keycode != null) keyboardController.sendKeyState(
                        state.usb_keycode,
                        false
                    )
                    // The value is set in place, so every holder of the state sees this change.
                    state.check.value = false
                }
            }
        },
        isPortrait = isVertical,
        keyboardAndTopHeightChange = keyboardAndTopHeightChange
    )
}

/**
 * Panel flags depend on the other top keys' check values, so topStates is read live from
 * uiStateFlow each time.
 */
private fun KeyboardShortcutViewModel.handleKeyTopState(state: KeyboardShortcutTopState) {
    if (state.keyboardType == KeyCategory.Close) {
        // Close dismisses the keyboard.
        KeyboardDismissAction(this).invoke()
    } else {
        // Key toggle logic: for All / HotKey / Modifier buttons.
        state.check.value = !state.check.value
        // Toggling HotKey releases every other checked top key; any other key unchecks the entry at index 1.
        if (state.keyboardType == KeyCategory.HotKey){
            uiStateFlow.value.topStates.forEach {
                // Entries of the same category are skipped, so the tapped HotKey keeps its new
                // check value.
                if (state.keyboardType != it.keyboardType && it.check.value){
                    it.check.value = false
                    if (it.usb_keycode != null){
                        sendKeyState(it.usb_keycode, false)
                    }
                }
            }
        }else{
            // This needs at least two entries in topStates; with fewer it throws
            // IndexOutOfBoundsException.
            uiStateFlow.value.topStates[1].check.value = false
        }
        // Update the UI state for the toggled key type.
        when (state.keyboardType) {
            KeyCategory.Custom -> {
                uiState.update { it.copy(showCustom = true) }
                // Choosing Custom shows the custom shortcut keys and then clears the hot key,
                // modifier and more flags.
                KeyboardDismissAction(this@handleKeyTopState).invoke()
            }
            KeyCategory.HotKey -> {
                // A checked HotKey shows only the quick panel; unchecking it hides the quick panel
                // and leaves the other flags as they are.
                if (state.check.value){
                    uiState.update { it.copy(showQuick = true, showAbcNumber = false, showKeyboardMore = false) }
                }else{
                    uiState.update { it.copy(showQuick = false) }
                }
            }
            KeyCategory.Ctrl,
            KeyCategory.Shift,
            KeyCategory.Alt,
            KeyCategory.WindowsKey -> {
                if (state.check.value){
                    uiState.update { it.copy(showQuick = false, showAbcNumber = true, showKeyboardMore = false) }
                }else{
                    // Example: Ctrl is unchecked and isAnyModifierChecked() is false while More is
                    // checked, so the more panel returns; if it is true, the letter/number panel
                    // stays and more stays hidden.
                    uiState.update { it.copy(showAbcNumber = isAnyModifierChecked(), showKeyboardMore = !isAnyModifierChecked() && uiStateFlow.value.topStates.any { top -> top.keyboardType == KeyCategory.More && top.check.value }) }
                }
                if (state.usb_keycode != null){
                    // The check value has already flipped, so this sends a press on check and a
                    // release on uncheck.
                    sendKeyState(state.usb_keycode, state.check.value)
                }
            }
            KeyCategory.More -> {
                if (state.check.value){
                    uiState.update { it.copy(showQuick = false, showAbcNumber = false, showKeyboardMore = true) }
                }else{
                    // Unchecking More falls back to the letter/number panel only while
                    // isAnyModifierChecked() is true.
                    uiState.update {
                        it.copy(
                            showAbcNumber = isAnyModifierChecked(),
                            showKeyboardMore = false
                        )
                    }
                }
            }
            // Never reached, because Close takes the dismiss branch above.
            KeyCategory.Close -> {}
        }
    }
    if (state.keyboardType != KeyCategory.Close){
        // Example: unchecking the last checked modifier passes true and shows the keyboard again.
        setKeyboardVisible(this, uiStateFlow.value.topStates.any { it.check.value }.not())
    }

}
