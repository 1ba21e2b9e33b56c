/*
 * Adds a background of the theme's unit1 color at a fixed 0.15 alpha, on the
 * ConfigValues.getLazyConfig5() shape; it matches Modifier.applyOpaque.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.config.ConfigValues
import app.theme.SharedState
import extensions.CoroutineUtils

class AlphaModifier {
    /**
     * Fixed, so no instance can change the opacity.
     */
    private val alpha: Float = 0.15f

    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        CoroutineUtils.background(
            modifier = this,
            color = SharedState.defaultState.current.unit1.copy(alpha = alpha),
            shape = ConfigValues.getLazyConfig5()
        )
    }
}
