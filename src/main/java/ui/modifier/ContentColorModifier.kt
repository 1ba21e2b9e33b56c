package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.config.ConfigValues
import app.theme.SharedState
import extensions.CoroutineUtils

/**
 * Background in the theme's unit3 color, clipped to ConfigValues.getLazyConfig4(); composed so the
 * theme is read at composition.
 */
object ContentColorModifier {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        CoroutineUtils.background(
            modifier = this,
            color = SharedState.defaultState.current.unit3,
            shape = ConfigValues.getLazyConfig4()
        )
    }
}
