package app.config

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** Text styles of the app, by size. */
class TextConfigValues(
    val sp16Config: TextStyle = TextStyle(fontSize = 16.sp),
)

/** The app's text styles for the composition. */
val LocalConfigValues = staticCompositionLocalOf { TextConfigValues() }
