/*
 * Draws a single 12sp hint line directly with Material Text, in the theme's hintText colour unless
 * the caller passes another.
 */
package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** Hint line (12sp, the theme's hint colour) under a title or as a link. */
@Composable
fun HintText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.hintText,
    textDecoration: TextDecoration? = null
) {
    // No maxLines or overflow is set, so a long hint wraps instead of being cut.
    Text(text = text, modifier = modifier, color = color, fontSize = 12.sp, textDecoration = textDecoration)
}
