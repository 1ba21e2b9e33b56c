package ui.modifier

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import app.theme.SharedState
import extensions.CoroutineUtils

/**
 * Same theme color as AlphaGradientModifier2's lower stop, but drawn as one flat color.
 */
class ShapeAlphaModifier(val alpha: Float) {

    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        // Solid background in the theme color faded by alpha, in the 24dp rounded shape.
        CoroutineUtils.backgroundColor(
            this,
            SharedState.defaultState.current.unit11.copy(alpha = alpha),
            RoundedCornerShape(24.dp)
        )
    }

}
