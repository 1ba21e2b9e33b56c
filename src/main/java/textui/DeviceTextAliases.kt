/*
 * TextWithAlign draws a material3 Text in the theme's bodySmall style, ellipsising past maxLines.
 * The colour defaults to unit2, and it and fontWeight override the style's values.
 * TextWithLineHeight and createClickableStyle forward their arguments by position to app.ui.text,
 * so each parameter order must stay as it is.
 */
package textui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.theme.LocalAppColors
import app.theme.LocalTypography
import cn.i4.remote.component.text.AnnotatedStyle

// The app's text widgets (app.ui.text) under the names these callers import.

/** app.ui.text.TextWithAlign, also in a given weight. */
@Composable
fun TextWithAlign(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    color: Color = LocalAppColors.current.unit2,
    fontWeight: FontWeight? = null,
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    fontWeight = fontWeight,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = TextOverflow.Ellipsis,
    style = LocalTypography.current.bodySmall
)

/**
 * textAlign and lineHeight come before color, matching app.ui.text.TextWithLineHeight. Reordering
 * here would send values to the wrong parameters.
 */
@Composable
fun TextWithLineHeight(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = LocalAppColors.current.unit2,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textDecoration: TextDecoration? = null,
) = app.ui.text.TextWithLineHeight(text, modifier, textAlign, lineHeight, color, maxLines, fontWeight, fontFamily, textDecoration)

/** app.ui.text.createClickableStyle, its colour named textColor. */
fun createClickableStyle(
    text: String,
    textColor: Color,
    onClick: () -> Unit,
    fontSize: TextUnit,
    fontWeight: FontWeight
): AnnotatedStyle = app.ui.text.createClickableStyle(text, textColor, onClick, fontSize, fontWeight)
