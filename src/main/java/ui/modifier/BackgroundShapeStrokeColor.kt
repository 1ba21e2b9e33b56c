package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.config.ConfigValues

/** backgroundShapeStroke filled with [color]; the stroke keeps its default colour. */
fun Modifier.backgroundShapeStroke(
    color: Color,
    shape: Shape = ConfigValues.getLazyConfig5(),
    strokeWidth: Float = 1f,
): Modifier = backgroundShapeStroke(backgroundColor = color, shape = shape, strokeWidth = strokeWidth)
