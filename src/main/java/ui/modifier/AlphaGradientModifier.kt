/*
 * Paints a diagonal theme gradient from unit8 to unit3, on the ConfigValues.getLazyConfig5()
 * shape, with both colors taking the constructor's alpha.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.config.ConfigValues
import app.theme.SharedState
import extensions.CoroutineUtils
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode

class AlphaGradientModifier(private val alpha: Float) {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        // Offset.Zero to Offset.Infinite resolves to the top-left and bottom-right of the drawn
        // area. Both stops share one alpha, so 0.5f gives unit8 and unit3 at half opacity.
        CoroutineUtils.backgroundBrush(
            modifier = this,
            brush = Brush.linearGradient(
                colors = listOf(
                    SharedState.defaultState.current.unit8.copy(alpha = alpha),
                    SharedState.defaultState.current.unit3.copy(alpha = alpha)
                ),
                start = Offset.Zero,
                end = Offset.Infinite,
                tileMode = TileMode.Clamp
            ),
            shape = ConfigValues.getLazyConfig5()
        )
    }
}
