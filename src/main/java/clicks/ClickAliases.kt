/*
 * Each extension forwards to app.remote.modifier. clickWithRipple resolves chained defaults:
 * clickFun falls back to onClick, rippleEnabled to showRipple, and showRipple to ripple. So ripple
 * = false on its own turns the ripple off, while showRipple = true with ripple = false turns it
 * back on.
 */
package clicks

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.remote.modifier.clickWithRipple as appClickWithRipple
import app.remote.modifier.noRippleClickable as appNoRippleClickable
import app.remote.modifier.debounceClickable as appDebounceClickable
import app.remote.modifier.clickSingle as appClickSingle

// The app's click modifiers (app.remote.modifier) under the names these callers import.

fun Modifier.clickWithRipple(
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    ripple: Boolean = true,
    rippleColor: Color = Color.Unspecified,
    showRipple: Boolean = ripple,
    rippleEnabled: Boolean = showRipple,
    clickFun: () -> Unit = onClick
): Modifier = appClickWithRipple(clickFun, enabled, rippleEnabled, rippleColor)

/**
 * Takes no options besides the click handler.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit = {}): Modifier = appNoRippleClickable(onClick)

/**
 * Same signature and forwarding as click.debounceClickable.
 */
fun Modifier.debounceClickable(
    onClick: () -> Unit = {},
    ripple: Boolean = true,
    rippleColor: Color = Color.Unspecified,
    enabled: Boolean = true
): Modifier = appDebounceClickable(onClick, ripple, rippleColor, enabled)

/**
 * Only the click handler is forwarded.
 */
fun Modifier.clickSingle(onClick: () -> Unit = {}): Modifier = appClickSingle(onClick)
