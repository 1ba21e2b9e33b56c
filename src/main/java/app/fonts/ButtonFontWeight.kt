package app.fonts

import androidx.compose.ui.text.font.FontWeight

/** Weight of the action buttons' labels. */
val ButtonFontWeight = FontWeight.Medium
