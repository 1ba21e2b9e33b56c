package app.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.remote.modifier.clickWithRipple

/** Click of a list row; [ripple] shows the press ripple in [rippleColor]. */
fun Modifier.clickableItem(
    onClick: () -> Unit = {},
    ripple: Boolean = true,
    rippleColor: Color = Color.Unspecified,
    enabled: Boolean = true,
): Modifier = clickWithRipple(onClick = onClick, enabled = enabled, ripple = ripple, rippleColor = rippleColor)
