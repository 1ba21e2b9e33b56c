package app.theme

import androidx.compose.ui.text.TextStyle

/** The app's title and body text styles (see ThemePresets.presets). */
data class EventMessage(
    val textTitle1: TextStyle,
    val textTitle2: TextStyle,
    val textTitle3: TextStyle,
    val textTitle4: TextStyle,
    val textBody0: TextStyle,
    val textBody1: TextStyle,
    val textBody2: TextStyle,
    val textBody3: TextStyle,
    val textBody4: TextStyle,
)
