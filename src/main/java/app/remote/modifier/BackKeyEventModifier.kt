/*
 * Builds a modifier that makes its element focusable, requests focus for it on first composition
 * and again whenever any of the keys change, and routes back-key presses seen in the preview key
 * phase to a remembered BackKeyEventHandler.
 */
package app.remote.modifier

import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import app.functions2.TernaryFunction

class BackKeyEventModifier(
    private val keys: Array<Any?>,
    private val keyEvent: () -> Unit,
    private val intercept: Boolean
) : TernaryFunction<Modifier, Composer, Int, Modifier> {

    override fun apply(composed: Modifier, composer: Composer, changed: Int): Modifier {
        val focusRequester = remember { FocusRequester() }

        // An empty keys array falls back to a Unit key, so focus is still requested once.
        if (keys.isEmpty()) LaunchedEffect(Unit) { focusRequester.requestFocus() }
        else LaunchedEffect(*keys) { focusRequester.requestFocus() }

        return composed
            .onPreviewKeyEvent(remember(keyEvent, intercept) { BackKeyEventHandler(keyEvent, intercept) })
            .focusRequester(focusRequester)
            .focusable()
    }
}
