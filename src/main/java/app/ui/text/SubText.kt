/*
 * Draws a plain 12sp secondary line with Material Text.
 */
package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** Secondary (smaller) text under a title. */
@Composable
fun SubText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
) {
    // An unspecified color falls back to the style's colour, then to the content colour.
    Text(text = text, modifier = modifier, color = color, fontSize = 12.sp)
}
