/*
 * Gives a filled, round button look; composed lets the modifier read the theme colour from
 * composition wherever it is applied.
 */
package app.ui.modifier

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.LocalAppColors

/** The app's filled button look: the theme's button colour on a round shape. */
fun Modifier.buttonStyle(): Modifier = composed {
    background(LocalAppColors.current.buttonBackground, CircleShape)
}
