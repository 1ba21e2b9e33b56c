/*
 * Ties focus and the soft keyboard together: focus gained with the flag set asks the keyboard to
 * appear.
 */
package app.remote.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/** Attaches [focusRequester]; when [showKeyboard] is set, gaining focus also shows the soft keyboard. */
fun Modifier.focusWithKeyboard(focusRequester: FocusRequester, showKeyboard: Boolean): Modifier = composed {
    // Read inside composed, so each element gets the current controller; when none is present,
    // gaining focus shows nothing.
    val keyboard = LocalSoftwareKeyboardController.current
    this.focusRequester(focusRequester).onFocusChanged {
        if (it.isFocused && showKeyboard) keyboard?.show()
    }
}
