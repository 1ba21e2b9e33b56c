package app.theme

import androidx.compose.ui.graphics.Brush
import app.color.ColorPalette

/** Background of the main action buttons: the app's blue, lighter towards the end. */
val MainButtonBrush: Brush = Brush.horizontalGradient(listOf(ColorPalette.Blue347BF6, ColorPalette.Blue52A1FB))
