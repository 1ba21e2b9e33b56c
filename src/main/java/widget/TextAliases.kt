/*
 * Forwards AppText, LabelText and CommonText to their app.ui.text counterparts with arguments in
 * position, so callers get the defaults declared here. For AppText those are 14 sp, ellipsis and
 * the ambient text style.
 */
package widget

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
) = app.ui.text.AppText(text, modifier, color, fontSize, fontWeight, fontFamily, textAlign, lineHeight, maxLines, overflow, style)

/**
 * LabelText defaults to unit3, while the other two default to unit2.
 */
@Composable
fun LabelText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit3,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null
) = app.ui.text.LabelText(text, modifier, color, fontWeight, textAlign)

/**
 * This CommonText has the same parameters and defaults as the one in widgets/TextAliases.kt. Both
 * forward to app.ui.text.CommonText and so render alike.
 */
@Composable
fun CommonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null
) = app.ui.text.CommonText(text, modifier, color, fontWeight, textAlign)
