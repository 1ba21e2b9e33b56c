/*
 * Wraps a modifier in a composed background that paints the given colors as a gradient inside the
 * given shape.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import extensions.CoroutineUtils

class ShapedGradientModifier(val colors: List<Color>, val shape: Shape) {

    /**
     * Compose resolves the infinite end y to the drawing height, and Clamp repeats the edge colors
     * past both ends.
     */
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        // Vertical gradient over the given colors, clipped to the given shape.
        CoroutineUtils.backgroundBrush(
            this,
            Brush.linearGradient(
                colors,
                Offset(0.0f, -0.0f),
                Offset(0.0f, Float.POSITIVE_INFINITY),
                TileMode.Clamp
            ),
            shape
        )
    }

}
