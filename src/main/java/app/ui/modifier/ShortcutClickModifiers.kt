package app.ui.modifier

import androidx.compose.ui.Modifier
import app.remote.modifier.clickWithDelay as appClickWithDelay
import app.modifier.clickableItem as appClickableItem

// Click modifiers of the shortcut key panels, over the app's click modifiers.

/** Click of a list item, with the press ripple. */
fun Modifier.clickableItem(onClick: () -> Unit = {}, enabled: Boolean = true): Modifier =
    appClickableItem(onClick = onClick, enabled = enabled)

/** Click of a small icon: no ripple, repeated clicks within the delay are ignored. */
fun Modifier.clickableIcon(onClick: () -> Unit = {}, enabled: Boolean = true): Modifier =
    appClickWithDelay(onClick = onClick, ripple = false, enabled = enabled)

/** Click that ignores repeats within the delay; without [onClick] it only takes the touches. */
fun Modifier.throttleClickable(showRipple: Boolean = true, enabled: Boolean = true, onClick: () -> Unit = {}): Modifier =
    appClickWithDelay(onClick = onClick, ripple = showRipple, enabled = enabled)
