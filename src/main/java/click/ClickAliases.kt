/*
 * Each extension forwards to app.remote.modifier with every argument passed through unchanged, so
 * debounce and ripple behaviour come from those functions. The default onClick does nothing.
 */
package click

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.remote.modifier.debounceClickable as appDebounceClickable
import app.remote.modifier.singleClickable as appSingleClickable
import app.remote.modifier.noRippleClickable as appNoRippleClickable
import app.remote.modifier.appClickable as appAppClickable

// The app's click modifiers (app.remote.modifier) under the names these callers import.

fun Modifier.debounceClickable(
    onClick: () -> Unit = {},
    ripple: Boolean = true,
    rippleColor: Color = Color.Unspecified,
    enabled: Boolean = true
): Modifier = appDebounceClickable(onClick, ripple, rippleColor, enabled)

/**
 * Forwards enabled and showRipple in the same order.
 */
fun Modifier.singleClickable(onClick: () -> Unit = {}, enabled: Boolean = true, showRipple: Boolean = true): Modifier =
    appSingleClickable(onClick, enabled, showRipple)

/**
 * Takes no enabled or ripple options.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit = {}): Modifier = appNoRippleClickable(onClick)

/**
 * Forwards enabled and showRipple in the target's order.
 */
fun Modifier.appClickable(onClick: () -> Unit = {}, enabled: Boolean = true, showRipple: Boolean = true): Modifier =
    appAppClickable(onClick, enabled, showRipple)
