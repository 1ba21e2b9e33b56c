/*
 * Stateless text field: the caller owns the text and must store each value passed to onTextChanged
 * for it to appear. The hint sits in the same Box as the input, so it starts where typed text
 * would. The clear icon exists only while there is text.
 */
package app.defaults2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import cn.i4.remote.R

/** Text input with a hint and a clear button; input beyond [maxLength] characters is dropped. */
@Composable
fun DeletableTextField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String = "",
    onTextChanged: (String) -> Unit,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    val colors = LocalAppColors.current
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the input all width left after the clear icon.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // Drawn before BasicTextField, so the field sits on top; it goes away once text is
            // non-empty.
            if (text.isEmpty()) Text(hint, color = colors.hintText, fontSize = 16.sp)
            // An edit that would pass maxLength is dropped whole, not cut: with maxLength 4,
            // pasting "cdef" after "ab" leaves "ab". singleLine is set only when maxLines is 1.
            BasicTextField(
                value = text,
                onValueChange = { if (it.length <= maxLength) onTextChanged(it) },
                maxLines = maxLines,
                singleLine = maxLines == 1,
                textStyle = TextStyle(color = colors.textPrimary, fontSize = 16.sp),
                cursorBrush = SolidColor(colors.cursorColor),
                keyboardOptions = keyboardOptions,
            )
        }
        if (text.isNotEmpty()) {
            // Clicking sends the empty string, and the icon leaves on the next composition.
            Image(
                painter = painterResource(R.drawable.public_svg_delete_circle),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp).size(18.dp).clickable { onTextChanged("") }
            )
        }
    }
}
