package gesture

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.remote.modifier.clickWithDelay as appClickWithDelay

// The app's click modifiers (app.remote.modifier) under the names these callers import.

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
): Modifier = appClickWithDelay(clickFun, rippleEnabled, rippleColor, enabled, delay)
