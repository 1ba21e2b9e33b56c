/*
 * Adds a background on the getLazyConfig5 shape in an optional color, falling back to the theme at
 * composition. The extension below wraps it in modifier-chain form.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.config.ConfigValues
import app.theme.SharedState
import extensions.CoroutineUtils
import graphics.AlphaKt

class NullableBackgroundModifier(private val backgroundColor: AlphaKt?) {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        CoroutineUtils.background(
            modifier = this,
            color = backgroundColor ?: SharedState.defaultState.current.unit5,
            shape = ConfigValues.getLazyConfig5()
        )
    }
}

/** Background in [backgroundColor] (theme unit5 when null), clipped to the 5dp rounded shape. */
fun Modifier.backgroundBackgroundShape5(backgroundColor: AlphaKt? = null): Modifier =
    NullableBackgroundModifier(backgroundColor)(this)
