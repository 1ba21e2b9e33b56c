/*
 * Every text style here goes through one Material Text call in AppText, which sets the app's
 * defaults: the theme's unit2 colour, 14sp and ellipsis overflow. The named variants only choose a
 * size, a weight and a colour. Title and Button give the same 16sp medium look, Body and Common
 * give the same 14sp, and Label uses the theme's unit3 colour at 12sp. Only TitleText passes a
 * caller's style on; the others use the ambient LocalTextStyle.
 */
package app.ui.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** The app's text: the theme's text colour, cut with an ellipsis at maxLines. */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    style: TextStyle = LocalTextStyle.current
) {
    // Explicit arguments such as fontSize and color override the same values in style, so a
    // variant's fixed size holds even when a caller's style names another size. A null fontWeight,
    // fontFamily or textAlign, or an unspecified lineHeight, lets the style's own value show
    // through.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = maxLines,
        overflow = overflow,
        style = style
    )
}

/** Title: 16sp, medium weight. */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
    fontWeight: FontWeight? = FontWeight.Medium,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current
) = AppText(text, modifier, color, 16.sp, fontWeight, textAlign = textAlign, style = style)

/** Body: 14sp. */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null
) = AppText(text, modifier, color, 14.sp, fontWeight, textAlign = textAlign)

/** Label: 12sp, secondary colour. */
@Composable
fun LabelText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit3,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null
) = AppText(text, modifier, color, 12.sp, fontWeight, textAlign = textAlign)

/** Button: 16sp, medium weight. */
@Composable
fun ButtonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
    fontWeight: FontWeight? = FontWeight.Medium,
    textAlign: TextAlign? = null
) = AppText(text, modifier, color, 16.sp, fontWeight, textAlign = textAlign)

/** Common text: 14sp. */
@Composable
fun CommonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null
) = AppText(text, modifier, color, 14.sp, fontWeight, textAlign = textAlign)
