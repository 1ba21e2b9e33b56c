/*
 * A 12sp material3 Text in the theme's secondary text colour, with an optional weight.
 */
package text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** Small caption text. */
@Composable
fun CaptionText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.textSecondary,
    fontWeight: FontWeight? = null,
) {
    // Only fontSize is fixed; the rest of the style comes from the ambient LocalTextStyle.
    Text(text = text, modifier = modifier, color = color, fontWeight = fontWeight, fontSize = 12.sp)
}
