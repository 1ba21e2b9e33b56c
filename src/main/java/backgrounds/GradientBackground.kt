package backgrounds

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** A gradient of the given colours (top-left to bottom-right) filling the shape, round by default. */
fun Modifier.backgroundShapeStroke(colors: List<Color>, shape: Shape = CircleShape): Modifier =
    background(Brush.linearGradient(colors), shape)
