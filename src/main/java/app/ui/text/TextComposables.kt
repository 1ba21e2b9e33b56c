/*
 * Thin wrappers around the Material3 Text composable, each pairing a fixed style from
 * LocalTypography with a default color read from SharedState.defaultState.current.getUnit2().
 * Apart from StyledText, every wrapper passes its arguments straight through with
 * TextOverflow.Ellipsis. Explicit arguments such as fontWeight or lineHeight take precedence over
 * the typography style, while null or Unspecified values fall back to it. StyledText works
 * differently: it shrinks its font across repeated layout passes and holds back drawing until the
 * text fits.
 */
package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import app.theme.LocalTypography
import app.theme.SharedState

/**
 * Calls Material3 Text with bodyLarge. Because the call passes overflow and style, which this
 * wrapper does not accept, it resolves to Material3 Text rather than recursing into itself.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = SharedState.defaultState.current.getUnit2(),
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        style = LocalTypography.current.bodyLarge,
    )
}

@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    color: Color = SharedState.defaultState.current.getUnit2(),
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = FontFamily.Default
) {
    // Starts false and is set to true only in onTextLayout below. Nothing here resets it, so once
    // it is true, any later shrink step is drawn.
    val readyToDrawState = remember {
        mutableStateOf(false)
    }
    // With fontSize left Unspecified there is no size to scale, so the shrink loop is skipped and
    // the text draws as laid out; only a concrete size is shrunk.
    val defaultTextStyle = TextStyle(
        fontSize = fontSize,
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        color = color,
        lineHeight = lineHeight,
        textAlign = textAlign ?: TextAlign.Unspecified,
        letterSpacing = letterSpacing,
    )
    // Remembered without keys, so the style comes from the first composition's arguments. Later
    // changes to fontSize, color or the other style arguments do not reach it.
    val textStyleState = remember { mutableStateOf(defaultTextStyle) }

    // Shrinks the font size until the text fits; the text is only drawn once it does.
    Text(
        text = text,
        modifier = modifier.drawWithContent {
            // Layout still happens and the node keeps its measured size; only the painting is
            // suppressed, so the space stays blank while sizes are being tried.
            if (readyToDrawState.value) {
                drawContent()
            }
        },
        style = textStyleState.value,
        maxLines = maxLines,
        onTextLayout = {
            if ((it.didOverflowWidth || it.hasVisualOverflow) && textStyleState.value.fontSize.isSpecified) {
                // Writing this state recomposes the Text with the smaller style, which lays it out
                // again and calls onTextLayout again. For example, 20.sp becomes 18.sp, then
                // 16.2.sp, then 14.58.sp, until the layout reports no overflow. The size has no
                // lower bound here.
                textStyleState.value = textStyleState.value.copy(
                    fontSize = textStyleState.value.fontSize * 0.9
                )
            } else {
                // Reached on the first layout that fits, or right away when fontSize is
                // Unspecified.
                readyToDrawState.value = true
            }
        }
    )
}

/**
 * Uses bodySmall with ellipsis. The Normal fontWeight default overrides whatever weight bodySmall
 * carries unless the caller passes null.
 */
@Composable
fun TextWithMaxLines(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    color: Color = SharedState.defaultState.current.getUnit2(),
    fontWeight: FontWeight? = FontWeight.Normal
) {

    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        fontWeight = fontWeight,
        style = LocalTypography.current.bodySmall,
    )
}

/**
 * Same as TextWithMaxLines but with no weight argument, so bodySmall's own weight applies.
 */
@Composable
fun TextWithAlign(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    color: Color = SharedState.defaultState.current.getUnit2(),
) {

    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        style = LocalTypography.current.bodySmall
    )
}

/**
 * Uses bodyMedium. No maxLines is passed, so Material3's default line limit applies.
 */
@Composable
fun TextWithColor(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = SharedState.defaultState.current.getUnit2(),
) {

    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        style = LocalTypography.current.bodyMedium
    )
}

/**
 * Uses labelMedium. A null fontFamily or fontWeight keeps labelMedium's own value.
 */
@Composable
fun TextWithFontFamily(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = SharedState.defaultState.current.getUnit2(),
    maxLines: Int = Int.MAX_VALUE,
    fontFamily: FontFamily? = null,
    fontWeight: FontWeight? = null,
) {

    Text(
        text = text,
        modifier = modifier,
        color = color,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        textAlign = textAlign,
        style = LocalTypography.current.labelMedium,
    )
}

/**
 * Uses labelLarge. An Unspecified lineHeight keeps the style's line height, and a null
 * textDecoration keeps its decoration.
 */
@Composable
fun TextWithLineHeight(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = SharedState.defaultState.current.getUnit2(),
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textDecoration: TextDecoration? = null,
) {

    Text(
        text = text,
        modifier = modifier,
        color = color,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        lineHeight = lineHeight,
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        textAlign = textAlign,
        style = LocalTypography.current.labelLarge,
        textDecoration = textDecoration
    )
}

/**
 * Same argument set as TextWithLineHeight but uses labelSmall.
 */
@Composable
fun TextWithSpacing(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = SharedState.defaultState.current.getUnit2(),
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = null,
    textDecoration: TextDecoration? = null,
) {

    Text(
        text = text,
        modifier = modifier,
        color = color,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        lineHeight = lineHeight,
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        textAlign = textAlign,
        style = LocalTypography.current.labelSmall,
        textDecoration = textDecoration
    )
}

/**
 * Uses titleLarge. An Unspecified fontSize keeps titleLarge's size, and the Material3 default line
 * limit applies.
 */
@Composable
fun TextWithFontSize(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = SharedState.defaultState.current.getUnit2(),
) {

    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        fontSize = fontSize,
        style = LocalTypography.current.titleLarge
    )
}

/**
 * Uses displaySmall, with the caller's weight and family overriding the style when they are
 * non-null.
 */
@Composable
fun TextWithFontWeight(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = SharedState.defaultState.current.getUnit2(),
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    maxLines: Int = Int.MAX_VALUE,
) {

    Text(
        text = text,
        modifier = modifier,
        color = color,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        textAlign = textAlign,
        style = LocalTypography.current.displaySmall
    )
}
