package app.defaults2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import modifiers.searchFieldStyle
import textfield.BasisTextField

/**
 * One-line field in the app's rounded field look, showing [hint] (in [textStyle]) while empty.
 * With enabled = false it only shows the hint, so a parent can take the tap (e.g. to open search).
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(),
    textStyle: TextStyle = TextStyle.Default,
    hint: String = "",
    fontSize: TextUnit = 16.sp,
    enabled: Boolean = true,
) = BasisTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier.searchFieldStyle(),
    enabled = enabled,
    contentPadding = contentPadding,
    fontFamily = textStyle.fontFamily,
    placeholder = hint,
    fontSize = fontSize,
    placeholderColor = if (textStyle.color.isSpecified) textStyle.color else LocalAppColors.current.hintText,
)
