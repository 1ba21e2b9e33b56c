/*
 * Layers a translucent unit5 background over GradientShapeModifier's horizontal gradient, with
 * both layers rectangular.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.SharedState
import extensions.CoroutineUtils
import androidx.compose.ui.graphics.RectangleShape

class AlphaShapeModifier(private val alpha: Float) {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        // The gradient is built on this first, so the unit5 layer is chained after it.
        CoroutineUtils.background(
            modifier = GradientShapeModifier(RectangleShape)(this),
            color = SharedState.defaultState.current.unit5.copy(alpha = alpha),
            shape = RectangleShape
        )
    }
}
