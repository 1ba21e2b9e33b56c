/*
 * Dialog helpers. backKeyEventHandler takes focus when it enters composition, so the node gets the
 * key events it hands to BackKeyEventHandler. interceptClick swallows taps with an empty click
 * handler.
 */
package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import app.remote.modifier.BackKeyEventHandler

/**
 * Runs [keyEvent] when the back key goes down on this (focused) node; [consumeBack] tells whether
 * the back press stops here.
 */
fun Modifier.backKeyEventHandler(keyEvent: () -> Unit, consumeBack: Boolean = true): Modifier = composed {
    // remember keeps one FocusRequester across recompositions, so the requester stays the one
    // attached by the focusRequester modifier below.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once, when the node enters composition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // The handler is rebuilt only when keyEvent or consumeBack changes. focusable lets the node
    // hold the focus requested above, and preview key events only reach a focused node.
    onPreviewKeyEvent(remember(keyEvent, consumeBack) { BackKeyEventHandler(keyEvent, consumeBack) }::invoke)
        .focusRequester(focusRequester)
        .focusable()
}

/** Takes the clicks on this node so they don't reach the nodes under it. */
fun Modifier.interceptClick(ripple: Boolean = false): Modifier = composed {
    // The remembered interaction source stays the same across recompositions. With ripple false,
    // no press indication is drawn.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = if (ripple) androidx.compose.material3.ripple() else null,
        onClick = {}
    )
}
