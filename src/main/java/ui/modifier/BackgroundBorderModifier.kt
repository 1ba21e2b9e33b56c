package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A fill with a 1-wide stroke around it, both in the default rounded shape (as backgroundShapeStroke). */
fun Modifier.backgroundBorder(backgroundColor: Color, strokeColor: Color): Modifier =
    backgroundShapeStroke(backgroundColor = backgroundColor, strokeColor = strokeColor)
