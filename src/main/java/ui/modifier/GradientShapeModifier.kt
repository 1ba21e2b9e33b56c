package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.SharedState
import extensions.CoroutineUtils
import geometry.OffsetUtils
import graphics.GradientBrush
import shapes.Shape

/**
 * Two-stop gradient from theme unit3 to unit8, clipped to the given shape.
 */
class GradientShapeModifier(private val shape: Shape) {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        CoroutineUtils.backgroundBrush(
            modifier = this,
            brush = GradientBrush(
                colors = listOf(
                    SharedState.defaultState.current.unit3,
                    SharedState.defaultState.current.unit8.value
                ),
                start = OffsetUtils.offset(0f, Float.POSITIVE_INFINITY),
                end = OffsetUtils.offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
                tileMode = 0
            ),
            shape = shape
        )
    }
}
