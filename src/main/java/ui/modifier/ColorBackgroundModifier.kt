/*
 * Adds a rectangular background in one fixed color given at construction, with no theme lookup.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import extensions.CoroutineUtils
import graphics.AlphaKt
import androidx.compose.ui.graphics.RectangleShape

class ColorBackgroundModifier(private val color: AlphaKt) {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        // The color is used as given; it is never combined with an alpha here.
        CoroutineUtils.background(
            modifier = this,
            color = color,
            shape = RectangleShape
        )
    }
}
