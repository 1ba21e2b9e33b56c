/*
 * Builds a one-line BasicTextField whose decoration box draws a placeholder under the typed text.
 * The field is controlled, so its text changes only when the caller feeds onValueChange's result
 * back as value. contentPadding sits inside the decoration box, so the padded area belongs to the
 * field.
 */
package textfield

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** One-line text field that shows [placeholder] while [value] is empty. */
@Composable
fun BasisTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(),
    fontFamily: FontFamily? = null,
    placeholder: String = "",
    fontSize: TextUnit = 16.sp,
    textColor: Color = LocalAppColors.current.textColor,
    placeholderColor: Color = LocalAppColors.current.hintText,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // The text style and the placeholder share fontSize and fontFamily, so the hint lines up with
    // what the user types. The cursor colour comes from the theme.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        textStyle = TextStyle(color = textColor, fontSize = fontSize, fontFamily = fontFamily),
        cursorBrush = SolidColor(LocalAppColors.current.cursorColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        decorationBox = { inner ->
            Box(Modifier.padding(contentPadding), contentAlignment = Alignment.CenterStart) {
                // Tests the caller's value, so the placeholder stays until the caller accepts a
                // first character.
                if (value.isEmpty()) {
                    // Drawn before inner() in the same Box, so the editable text and cursor sit on
                    // top of the placeholder.
                    Text(placeholder, color = placeholderColor, fontSize = fontSize, fontFamily = fontFamily, maxLines = 1)
                }
                // inner() must be called exactly once, since it is the editable text itself.
                inner()
            }
        }
    )
}
