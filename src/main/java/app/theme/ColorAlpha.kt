package app.theme

import androidx.compose.ui.graphics.Color

/** This colour with the given alpha (0..1), its red, green and blue kept. */
fun Color.withAlpha(alpha: Float): Color = copy(alpha = alpha)
