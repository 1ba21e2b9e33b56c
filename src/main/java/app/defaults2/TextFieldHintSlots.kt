package app.defaults2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/** [TextFieldLayout] with its hint as placeholder and its end slot as trailingIcon. */
@Composable
fun TextFieldLayout(
    value: String = "",
    onValueChange: ((String) -> Unit)? = null,
    modifier: Modifier = Modifier,
    placeholder: String?,
    maxLength: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    trailingIcon: @Composable (RowScope.() -> Unit)? = null,
) = TextFieldLayout(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    inputHintText = placeholder,
    endContent = trailingIcon,
    maxLength = maxLength,
    keyboardOptions = keyboardOptions,
)

/** [DecoratedTextFieldValue] with its hint as placeholderText. */
@Composable
fun DecoratedTextFieldValue(
    value: androidx.compose.ui.text.input.TextFieldValue,
    onValueChange: ((androidx.compose.ui.text.input.TextFieldValue) -> Unit)? = null,
    modifier: Modifier = Modifier,
    placeholderText: String?,
    fontSize: androidx.compose.ui.unit.TextUnit = 18.sp,
    maxLength: Int = Int.MAX_VALUE,
) = DecoratedTextFieldValue(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    inputHintText = placeholderText,
    fontSize = fontSize,
    maxLength = maxLength,
)
