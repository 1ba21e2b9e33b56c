/*
 * Attaches a focus requester to a text field, using the caller's one when given or else a
 * remembered new one, and on first composition optionally focuses the field and calls
 * WindowUtils.toggleKeyboard with true.
 */
package app.remote.modifier

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import app.device2.WindowUtils
import app.functions2.TernaryFunction

class TextFieldFocusModifier(
    private val focus: FocusRequester?,
    private val needShowKeyboard: Boolean
) : TernaryFunction<Modifier, Composer, Int, Modifier> {

    override fun apply(composed: Modifier, composer: Composer, changed: Int): Modifier {
        val context = LocalContext.current
        val focusRequester = focus ?: remember { FocusRequester() }

        // Keyed on Unit, so this runs once per entry into composition and ignores later changes to
        // needShowKeyboard.
        LaunchedEffect(Unit) {
            if (needShowKeyboard) {
                focusRequester.requestFocus()
                WindowUtils.toggleKeyboard(context, true)
            }
        }
        return composed.focusRequester(focusRequester)
    }
}
