/*
 * Paints a theme gradient from unit3 to unit8 at full theme opacity, clipped to the shape given to
 * the constructor.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.SharedState
import extensions.CoroutineUtils
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.Shape

class GradientShapeModifier(private val shape: Shape) {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        // The shape comes from the caller, unlike the helpers that use a fixed ConfigValues shape.
        CoroutineUtils.backgroundBrush(
            modifier = this,
            brush = Brush.linearGradient(
                colors = listOf(
                    SharedState.defaultState.current.unit3,
                    SharedState.defaultState.current.unit8
                ),
                start = Offset(0f, Float.POSITIVE_INFINITY),
                end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
                tileMode = TileMode.Clamp
            ),
            shape = shape
        )
    }
}
