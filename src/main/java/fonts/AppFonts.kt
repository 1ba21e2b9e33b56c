package fonts

import androidx.compose.ui.text.font.FontFamily

/** The app's text font (the theme's typography uses the default family). */
val appFontFamily: FontFamily = FontFamily.Default
