package app.remote.modifier

import androidx.compose.ui.Modifier

/** Click with the default ripple. */
fun Modifier.clickable(onClick: () -> Unit): Modifier = click(onClick = onClick)

/** Click that shows no ripple (e.g. a dialog's scrim). */
fun Modifier.clickableNoneRipple(onClick: () -> Unit): Modifier = click(onClick = onClick, rippleEnabled = false)

/** Click that shows no ripple. */
fun Modifier.clickableWithoutRipple(onClick: () -> Unit): Modifier = click(onClick = onClick, rippleEnabled = false)

/** Swallows taps, so nothing under this element (e.g. a guide overlay) receives them. */
fun Modifier.interceptClicks(ripple: Boolean = true): Modifier = click(onClick = NoOpClickAction, rippleEnabled = ripple)
