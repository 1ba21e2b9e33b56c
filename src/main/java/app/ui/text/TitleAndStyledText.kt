package app.ui.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.SharedState

/** A dialog or page title: 18sp, medium weight. */
@Composable
fun AppTitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = SharedState.defaultState.current.unit2,
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight? = FontWeight.Medium,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current
) = AppText(text, modifier, color, fontSize, fontWeight, textAlign = textAlign, style = style)

/** [Text] in a given style (and weight), ellipsised at maxLines. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = SharedState.defaultState.current.getUnit2(),
) = androidx.compose.material3.Text(
    text = text,
    modifier = modifier,
    color = color,
    fontWeight = fontWeight,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = TextOverflow.Ellipsis,
    style = style,
)
