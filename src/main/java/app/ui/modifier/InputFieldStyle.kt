/*
 * Outlines a dialog's input field with a 1 dp round border.
 */
package app.ui.modifier

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/** The app's input field look on a dialog: a thin line of the theme's border colour, round. */
fun Modifier.inputFieldStyle(): Modifier = composed {
    // composed reads the border colour from the current theme wherever the modifier is applied.
    border(1.dp, LocalAppColors.current.borderColor, CircleShape)
}
