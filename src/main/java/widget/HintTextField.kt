/*
 * Wraps BasicTextField as a single-line field whose decoration box draws a hint under the input
 * while the value is empty. Text colour and size come only from the parameters.
 */
package widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.TextUnit

/** One-line text field that shows [hint] while empty and ignores edits longer than [maxLength]. */
@Composable
fun HintTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    textColor: Color = Color.Unspecified,
    hint: String = "",
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLength: Int = Int.MAX_VALUE,
) {
    // An edit that would go over maxLength is dropped whole, not truncated. Pasting 12 characters
    // into a field limited to 10 keeps the old value.
    BasicTextField(
        value = value,
        onValueChange = { if (it.text.length <= maxLength) onValueChange(it) },
        modifier = modifier,
        singleLine = true,
        textStyle = TextStyle(color = textColor, fontSize = fontSize),
        decorationBox = { inner ->
            Box(Modifier.padding(contentPadding), contentAlignment = Alignment.CenterStart) {
                // The hint is drawn first, at 40% of the text colour's alpha, and checks
                // value.text, which is the caller's current state.
                if (value.text.isEmpty()) Text(hint, color = textColor.copy(alpha = 0.4f), fontSize = fontSize)
                // The inner field must be called exactly once; it draws the editable text and
                // cursor over the hint.
                inner()
            }
        }
    )
}
