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
            shape = ConfigValues.lazyConfig5
        )
    }
}
