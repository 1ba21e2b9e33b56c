package text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** Large page headline (login and account pages). */
@Composable
fun HeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
) = app.ui.text.AppText(text, modifier, color, fontSize = 24.sp, fontWeight = FontWeight.Medium)
