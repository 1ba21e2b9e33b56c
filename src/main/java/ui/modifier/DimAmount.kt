package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha as drawAlpha

/** Dims the element by [alpha] (0 = unchanged, 0.4 = a disabled button). */
fun Modifier.alpha(alpha: Float): Modifier = drawAlpha(1f - alpha)
