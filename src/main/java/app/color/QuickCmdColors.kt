package app.color

import androidx.compose.ui.graphics.Color

/** Pill background of a quick command that is not checked. */
val paletteColor25: Color get() = ColorPalette.GrayF3F5F9

/** Pill background of the checked quick command. */
val paletteColor34: Color get() = ColorPalette.BlueD3E6FD
