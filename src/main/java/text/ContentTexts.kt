package text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** Body text of a page (16sp). */
@Composable
fun ContentText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.text,
    textAlign: TextAlign? = null
) = app.ui.text.AppText(text, modifier, color, 16.sp, textAlign = textAlign)

/** Small tip under a content line (12sp). */
@Composable
fun TipText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.hintText,
    textAlign: TextAlign? = null
) = app.ui.text.AppText(text, modifier, color, 12.sp, textAlign = textAlign)
