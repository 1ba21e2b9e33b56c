/*
 * Wraps a modifier in a full-opacity theme gradient and then a unit5 background whose alpha comes
 * from the constructor, on the ConfigValues.getLazyConfig5() shape.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.config.ConfigValues
import app.theme.SharedState
import extensions.CoroutineUtils

class AlphaBackgroundModifier(private val alpha: Float) {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        // applyDefaultAlpha runs first, so the gradient sits earlier in the chain than the
        // translucent unit5 layer.
        CoroutineUtils.background(
            modifier = this.applyDefaultAlpha(),
            color = SharedState.defaultState.current.unit5.copy(alpha = alpha),
            shape = ConfigValues.getLazyConfig5()
        )
    }
}
