/*
 * Adds a background in a fixed color clipped to ConfigValues.colorShape rather than the
 * getLazyConfig5 shape the other helpers use.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.config.ConfigValues
import extensions.CoroutineUtils
import graphics.AlphaKt

class ColorShapeModifier(private val color: AlphaKt) {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        CoroutineUtils.background(
            modifier = this,
            color = color,
            shape = ConfigValues.colorShape
        )
    }
}
