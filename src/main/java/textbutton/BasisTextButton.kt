/*
 * A single-line material Text used as a button label; clicks and their feedback come only through
 * the modifier.
 */
package textbutton

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** A text used as a button; the click comes with [modifier]. */
@Composable
fun BasisTextButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.textColor,
    fontSize: TextUnit = 16.sp,
) {
    // maxLines = 1 keeps long labels on one line; overflow stays at Text's default, which clips.
    Text(text = text, modifier = modifier, color = color, fontSize = fontSize, maxLines = 1)
}
