/*
 * Class form of backgroundShapeStroke: the fill and outline settings are fixed at construction,
 * and nothing has a default. At composition a null backgroundColor falls back to theme unit5 and a
 * null strokeColor to unit10. The outline goes through borderOf in dp.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.SharedState
import extensions.CoroutineUtils
import graphics.AlphaKt
import androidx.compose.ui.graphics.Shape as BaseShape

class BackgroundStrokeModifier(
    private val backgroundColor: AlphaKt?,
    private val shape: BaseShape,
    private val strokeWidth: Float,
    private val strokeColor: AlphaKt?
) {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        // strokeWidth 2f gives a 2dp outline on the same shape as the fill.
        borderOf(
            modifier = CoroutineUtils.background(
                modifier = this,
                color = backgroundColor ?: SharedState.defaultState.current.unit5,
                shape = shape
            ),
            width = strokeWidth,
            color = strokeColor ?: SharedState.defaultState.current.unit10,
            shape = shape
        )
    }
}
