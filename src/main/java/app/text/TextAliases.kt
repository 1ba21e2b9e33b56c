package app.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

// The app's text widgets (app.ui.text) under the names these callers import.

@Composable
fun TextWithSpacing(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = LocalAppColors.current.unit2,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = null,
    textDecoration: TextDecoration? = null,
) = app.ui.text.TextWithSpacing(text, modifier, textAlign, color, maxLines, fontWeight, lineHeight, fontFamily, textDecoration)
