/*
 * Draws a string in the caller's style and colour, ending in an ellipsis when it overflows its
 * bounds.
 */
package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/** [TextWithSpacing] with a caller-given style, under the names its callers use (localString, unit1). */
@Composable
fun TextWithSpacing(
    localString: String,
    unit1: Color,
    modifier: Modifier = Modifier,
    style: TextStyle,
) {
    // The style is required, so size and weight always come from the caller; no maxLines is set.
    Text(
        text = localString,
        modifier = modifier,
        color = unit1,
        overflow = TextOverflow.Ellipsis,
        style = style,
    )
}
