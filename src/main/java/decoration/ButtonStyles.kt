/*
 * Button background modifiers that read theme colours from LocalAppColors, which is why each one
 * is built with composed.
 */
package decoration

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.LocalAppColors

/** Filled main button of the connect page; [alpha] 0 hides the fill while the button is off. */
fun Modifier.retryButtonStyle(alpha: Float = 1f): Modifier = composed {
    // Only the alpha of the theme colour changes, so alpha 0.5 draws the button colour at half
    // opacity.
    background(LocalAppColors.current.buttonBackground.copy(alpha = alpha), CircleShape)
}

/** Filled secondary (quit/enter) button of the connect page, in the muted colour. */
fun Modifier.quitButtonStyle(): Modifier = composed {
    background(LocalAppColors.current.secondary, CircleShape)
}
