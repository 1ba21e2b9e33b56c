package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** Medium text: 15sp. */
@Composable
fun MediumText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
    fontWeight: FontWeight? = null,
) = AppText(text, modifier, color, 15.sp, fontWeight)

/** Normal text: 14sp. */
@Composable
fun NormalText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
    fontWeight: FontWeight? = null,
) = AppText(text, modifier, color, 14.sp, fontWeight)

/** Small text: 12sp. */
@Composable
fun SmallText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.unit2,
    fontWeight: FontWeight? = null,
) = AppText(text, modifier, color, 12.sp, fontWeight)
