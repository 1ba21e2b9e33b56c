/*
 * Every click modifier here funnels into appClick, which attaches one clickable with its own
 * interaction source and an optional ripple, and filters taps against one file-wide timestamp. The
 * named variants differ only in defaults: delayed ones pass 400 ms, ripple ones pass 0. In
 * clickWithDelay and clickWithRipple the alias parameters default down a chain, so the last one
 * given wins: clickFun over action over click over onClick, and rippleEnabled over showRipple over
 * ripple.
 */
package app.remote.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

/** One timestamp shared by every delayed click, so a click on one element also blocks others for the delay. */
private var lastAcceptedClick = 0L

private fun Modifier.appClick(onClick: () -> Unit, ripple: Boolean, rippleColor: Color, enabled: Boolean, delay: Int): Modifier =
    composed {
        // Remembered per element, so the ripple keeps its press state across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
            interactionSource = interactionSource,
            indication = if (ripple) ripple(color = rippleColor) else null,
            enabled = enabled
        ) {
            val now = System.currentTimeMillis()
            // Example with delay 400 and a click accepted at 1000: one at 1300 or 1400 is dropped,
            // one at 1401 passes.
            if (delay <= 0 || now - lastAcceptedClick > delay) {
                // Zero-delay clicks also stamp the time, so a plain ripple click can block a
                // delayed click right after it.
                lastAcceptedClick = now
                onClick()
            }
        }
    }

/**
 * Click that ignores clicks within [delay] ms of the last accepted one. Callers name the click
 * and the ripple switch in several ways (onClick/click/action/clickFun, ripple/showRipple/rippleEnabled).
 */
fun Modifier.clickWithDelay(
    onClick: () -> Unit = {},
    ripple: Boolean = true,
    rippleColor: Color = Color.Unspecified,
    enabled: Boolean = true,
    delay: Int = 400,
    showRipple: Boolean = ripple,
    rippleEnabled: Boolean = showRipple,
    click: () -> Unit = onClick,
    action: () -> Unit = click,
    clickFun: () -> Unit = action
): Modifier = appClick(clickFun, rippleEnabled, rippleColor, enabled, delay)

/** Plain click with a ripple (no delay). */
fun Modifier.clickWithRipple(
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    ripple: Boolean = true,
    rippleColor: Color = Color.Unspecified,
    showRipple: Boolean = ripple,
    rippleEnabled: Boolean = showRipple,
    clickFun: () -> Unit = onClick
): Modifier = appClick(clickFun, rippleEnabled, rippleColor, enabled, 0)

/**
 * No delay, and no way to pass rippleColor or enabled.
 */
fun Modifier.clickWithRippleDefaults(onClick: () -> Unit = {}, ripple: Boolean = true): Modifier =
    clickWithRipple(onClick = onClick, ripple = ripple)

/**
 * Top-level form taking the modifier first; delayed by the 400 ms default.
 */
fun clickWithDelay(modifier: Modifier, onClick: () -> Unit, ripple: Boolean = true, enabled: Boolean = true): Modifier =
    modifier.clickWithDelay(onClick = onClick, ripple = ripple, enabled = enabled)

/** The same clicks for callers that name the modifier as the first argument. */
object ClickModifiers {
    // Same as the top-level clickWithDelay that takes a modifier.
    fun clickWithDelay(modifier: Modifier, onClick: () -> Unit, ripple: Boolean = true, enabled: Boolean = true): Modifier =
        modifier.clickWithDelay(onClick = onClick, ripple = ripple, enabled = enabled)

    // Zero delay, as in the extension form.
    fun clickWithRipple(modifier: Modifier, onClick: () -> Unit, ripple: Boolean = true, enabled: Boolean = true): Modifier =
        modifier.clickWithRipple(onClick = onClick, ripple = ripple, enabled = enabled)
}

// Other names callers use for the delayed click.
fun Modifier.singleClick(onClick: () -> Unit = {}, ripple: Boolean = true): Modifier =
    clickWithDelay(onClick = onClick, ripple = ripple)

/**
 * showRipple maps onto ripple here; the delay stays 400 ms.
 */
fun Modifier.singleClickable(onClick: () -> Unit = {}, enabled: Boolean = true, showRipple: Boolean = true): Modifier =
    clickWithDelay(onClick = onClick, enabled = enabled, ripple = showRipple)

fun Modifier.appClickable(onClick: () -> Unit = {}, enabled: Boolean = true, showRipple: Boolean = true): Modifier =
    clickWithDelay(onClick = onClick, enabled = enabled, ripple = showRipple)

fun Modifier.debounceClickable(
    onClick: () -> Unit = {},
    ripple: Boolean = true,
    rippleColor: Color = Color.Unspecified,
    enabled: Boolean = true
): Modifier = clickWithDelay(onClick = onClick, ripple = ripple, rippleColor = rippleColor, enabled = enabled)

fun Modifier.clickSingle(onClick: () -> Unit = {}): Modifier = clickWithDelay(onClick = onClick)

/**
 * Bypasses the time check but, like every zero-delay click, still updates the shared timestamp.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit = {}): Modifier = clickWithRipple(onClick = onClick, ripple = false)

fun Modifier.onClick(onClick: () -> Unit): Modifier = clickWithDelay(onClick = onClick)

/**
 * Delayed like onClick, with no ripple.
 */
fun Modifier.onIconClick(onClick: () -> Unit): Modifier = clickWithDelay(onClick = onClick, ripple = false)
