package app.graphics

import androidx.compose.ui.graphics.Color
import app.theme.withAlpha as themeWithAlpha

/** app.theme.withAlpha under the name these callers import. */
fun Color.withAlpha(alpha: Float): Color = themeWithAlpha(alpha)
