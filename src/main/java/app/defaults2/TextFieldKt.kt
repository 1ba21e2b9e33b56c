/*
 * Builds a family of Compose text inputs that all end in BasicTextField, with the text owned by
 * the caller and passed back through callbacks. SimpleTextField (String) and SimpleTextFieldValue
 * (TextFieldValue) are the base layer: they filter edits by maxLength and apply the themed cursor
 * colour and text style. DecoratedTextFieldValue stacks a background, hint and slot content around
 * SimpleTextFieldValue in a Box. DeletableTextFieldValue and FocusableTextField lay these out in a
 * Row, track focus in local state and show a clear button. TextFieldLayout forwards to
 * FocusableTextField, and PasswordTextField builds on TextFieldLayout with masking and an eye
 * toggle whose state the caller holds.
 */
package app.defaults2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.remote.modifier.onClick
import app.remote.modifier.onIconClick
import app.theme.LocalAppColors
import cn.i4.remote.R

/**
 * Stateless: the field shows only what the caller passes in `value`, so a caller that ignores
 * onValueChange leaves the text frozen. singleLine is derived from maxLines, so 1, 0 or any
 * negative value gives a single-line field. textColor's default reads LocalAppColors at the call
 * site.
 */
@Composable
fun SimpleTextField(
    value: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    fontSize: TextUnit = 18.sp,
    textColor: Color = LocalAppColors.current.textColor,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // readOnly is fixed to false, so enabled is the only way to stop editing here.
    BasicTextField(
        value = value,
        modifier = modifier,
        // Edits longer than maxLength are dropped
        onValueChange = remember(maxLength, onValueChange) {
            {
                // The check is on the whole proposed string, not on the typed characters. With
                // maxLength 4 and "abcd", typing "e" proposes "abcde" (length 5), so the callback
                // is skipped and the field keeps showing "abcd". A paste that would overflow is
                // rejected whole, not truncated.
                if (it.length <= maxLength) {
                    // This is the only path by which an edit reaches the caller, because
                    // BasicTextField receives only the remembered wrapper.
                    onValueChange(it)
                }
            }
        },
        enabled = enabled,
        readOnly = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = maxLines <= 1,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(LocalAppColors.current.cursorColor),
        textStyle = TextStyle(
            color = textColor,
            fontSize = fontSize
        )
    )
}

/**
 * Same as SimpleTextField, but the value carries selection and composition along with the text.
 * This lets callers control the cursor, and lets the clear buttons elsewhere reset it with an
 * empty TextFieldValue().
 */
@Composable
fun SimpleTextFieldValue(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean = true,
    fontSize: TextUnit = 18.sp,
    textColor: Color = LocalAppColors.current.textColor,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    BasicTextField(
        value = value,
        modifier = modifier,
        // Edits longer than maxLength are dropped
        onValueChange = remember(maxLength, onValueChange) {
            {
                // Only the text length is tested, so pure cursor or selection moves pass while the
                // text fits. If the caller sets a value whose text is already longer than
                // maxLength, every change is dropped, including cursor moves, until the caller
                // shortens it.
                if (it.text.length <= maxLength) {
                    onValueChange(it)
                }
            }
        },
        enabled = enabled,
        readOnly = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = maxLines <= 1,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(LocalAppColors.current.cursorColor),
        textStyle = TextStyle(
            color = textColor,
            fontSize = fontSize
        )
    )
}

/**
 * Everything sits in one Box and is drawn in order: startContent, hint, field, then endContent,
 * with later children drawn over earlier ones. alignment and padding position only the hint and
 * the field; the slots must place themselves through their BoxScope. When onValueChange is null,
 * edits are discarded and the field keeps showing `value`. enabled is not forwarded, so the inner
 * field always uses its default.
 */
@Composable
fun DecoratedTextFieldValue(
    value: TextFieldValue,
    onValueChange: ((TextFieldValue) -> Unit)? = null,
    modifier: Modifier = Modifier,
    modifierTextField: Modifier = Modifier,
    alignment: Alignment = Alignment.CenterStart,
    padding: PaddingValues = PaddingValues(
        horizontal = 16.dp
    ),
    background: Color = LocalAppColors.current.background,
    backgroundShape: Shape = CircleShape,
    inputHintText: String? = null,
    startContent: @Composable (BoxScope.() -> Unit)? = null,
    endContent: @Composable (BoxScope.() -> Unit)? = null,
    fontSize: TextUnit = 18.sp,
    textColor: Color = LocalAppColors.current.textColor,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // The caller's modifier is applied before background, so any padding or size it sets is
    // applied before the shape is filled.
    Box(modifier = modifier.background(background, backgroundShape)) {
        startContent?.invoke(this)
        // Hint is shown only while the field is empty
        if (value.text.isEmpty() && inputHintText != null) {
            // The hint uses the theme text colour at 30% alpha, not the textColor parameter. It
            // shares the field's alignment and padding, so it lines up with where typed text
            // begins.
            Text(
                text = inputHintText,
                modifier = Modifier.align(alignment).padding(padding),
                color = LocalAppColors.current.textColor.copy(alpha = 0.3f),
                fontSize = fontSize
            )
        }
        // modifierTextField comes first in the chain, so the caller's modifiers apply ahead of the
        // align, full-width and padding steps added here.
        SimpleTextFieldValue(
            value = value,
            modifier = modifierTextField.align(alignment).fillMaxWidth().padding(padding),
            onValueChange = {
                onValueChange?.invoke(it)
            },
            fontSize = fontSize,
            textColor = textColor,
            maxLines = maxLines,
            maxLength = maxLength,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions
        )
        endContent?.invoke(this)
    }
}

/**
 * Only forwards to FocusableTextField; the differences are the empty-string default for value and
 * the wrapping of a nullable onValueChange into a lambda that does nothing when it is null.
 * FocusableTextField's clear button therefore also reaches the caller through this wrapper.
 */
@Composable
fun TextFieldLayout(
    value: String = "",
    deleteButtonEnable: Boolean = true,
    onValueChange: ((String) -> Unit)? = null,
    deleteContent: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    modifierTextField: Modifier = Modifier,
    alignment: Alignment = Alignment.CenterStart,
    padding: PaddingValues = PaddingValues(
        horizontal = 16.dp
    ),
    background: Color = LocalAppColors.current.background,
    backgroundShape: Shape = CircleShape,
    inputHintText: String? = null,
    startContent: @Composable (RowScope.() -> Unit)? = null,
    endContent: @Composable (RowScope.() -> Unit)? = null,
    fontSize: TextUnit = 18.sp,
    textColor: Color = LocalAppColors.current.textColor,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true
) {
    FocusableTextField(
        value = value,
        deleteButtonEnable = deleteButtonEnable,
        onValueChange = {
            onValueChange?.invoke(it)
        },
        deleteContent = deleteContent,
        modifier = modifier,
        modifierTextField = modifierTextField,
        alignment = alignment,
        padding = padding,
        background = background,
        backgroundShape = backgroundShape,
        inputHintText = inputHintText,
        startContent = startContent,
        endContent = endContent,
        fontSize = fontSize,
        textColor = textColor,
        maxLines = maxLines,
        maxLength = maxLength,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        enabled = enabled
    )
}

/**
 * Row layout: startContent, a weighted Box holding the hint and the field, an optional clear
 * button, then endContent. The Box takes weight 1 with fill, so it gets all the width left after
 * the other children are measured.
 */
@Composable
fun DeletableTextFieldValue(
    value: TextFieldValue = TextFieldValue(),
    deleteButtonEnable: Boolean = true,
    onValueChange: ((TextFieldValue) -> Unit)? = null,
    deleteContent: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    modifierTextField: Modifier = Modifier,
    alignment: Alignment = Alignment.CenterStart,
    padding: PaddingValues = PaddingValues(
        horizontal = 16.dp
    ),
    background: Color = LocalAppColors.current.background,
    backgroundShape: Shape = CircleShape,
    inputHintText: String? = null,
    startContent: @Composable (RowScope.() -> Unit)? = null,
    endContent: @Composable (RowScope.() -> Unit)? = null,
    fontSize: TextUnit = 18.sp,
    textColor: Color = LocalAppColors.current.textColor,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // Starts false, so the clear button stays hidden until the inner field first reports focus. It
    // is kept by remember for as long as this call site stays in composition, and it is written
    // only by onFocusChanged below.
    var focusChange by remember { mutableStateOf(false) }
    Row(
        modifier = modifier.background(background, backgroundShape),
        verticalAlignment = Alignment.CenterVertically
    ) {
        startContent?.invoke(this)
        Box(modifier = Modifier.weight(1f, true).fillMaxHeight()) {
            if (value.text.isEmpty() && inputHintText != null) {
                Text(
                    text = inputHintText,
                    modifier = Modifier.align(alignment).padding(padding),
                    color = LocalAppColors.current.textColor.copy(alpha = 0.3f),
                    fontSize = fontSize
                )
            }
            SimpleTextFieldValue(
                value = value,
                modifier = modifierTextField.fillMaxWidth().align(alignment).padding(padding)
                    .onFocusChanged {
                        // Runs on every focus change of the inner field. Losing focus sets this to
                        // false, which removes the clear button on the next recomposition.
                        focusChange = it.isFocused
                    },
                onValueChange = {
                    onValueChange?.invoke(it)
                },
                fontSize = fontSize,
                textColor = textColor,
                maxLines = maxLines,
                maxLength = maxLength,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions
            )
        }
        // Delete button only while the focused field has text
        if (value.text.isNotEmpty() && deleteButtonEnable && focusChange) {
            // All three conditions must hold. For example, text "ab" with deleteButtonEnable true
            // and the field focused shows the icon; once the caller applies the cleared value, the
            // text is empty and the icon goes away. size(40) followed by padding(8) draws a 24dp
            // icon inside a 40dp box.
            Image(
                painter = painterResource(R.drawable.public_svg_delete),
                contentDescription = null,
                modifier = Modifier
                    .onClick {
                        // The clear goes straight to the caller's callback and skips the maxLength
                        // filter, which an empty value passes anyway. It also resets the selection
                        // to an empty TextFieldValue(). If onValueChange is null, nothing clears,
                        // but deleteContent still runs afterwards.
                        onValueChange?.invoke(TextFieldValue())
                        deleteContent?.invoke()
                    }
                    .padding(end = if (endContent == null) 10.dp else 0.dp)
                    .size(40.dp)
                    .padding(8.dp)
            )
        }
        // Placed after the clear button, so it sits at the far end of the row. When it is present,
        // the clear button drops its 10dp end padding.
        endContent?.invoke(this)
    }
}

/**
 * String counterpart of DeletableTextFieldValue with the same Row layout, focus tracking and
 * clear-button rules. It also forwards enabled to SimpleTextField.
 */
@Composable
fun FocusableTextField(
    value: String,
    deleteButtonEnable: Boolean = true,
    onValueChange: ((String) -> Unit)? = null,
    deleteContent: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    modifierTextField: Modifier = Modifier,
    alignment: Alignment = Alignment.CenterStart,
    padding: PaddingValues = PaddingValues(
        horizontal = 16.dp
    ),
    background: Color = LocalAppColors.current.background,
    backgroundShape: Shape = CircleShape,
    inputHintText: String? = null,
    startContent: @Composable (RowScope.() -> Unit)? = null,
    endContent: @Composable (RowScope.() -> Unit)? = null,
    fontSize: TextUnit = 18.sp,
    textColor: Color = LocalAppColors.current.textColor,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true
) {
    // Same focus flag as in DeletableTextFieldValue: false until the field is focused, and it
    // gates the clear button.
    var focusChange by remember { mutableStateOf(false) }
    Row(
        modifier = modifier.background(background, backgroundShape),
        verticalAlignment = Alignment.CenterVertically
    ) {
        startContent?.invoke(this)
        Box(modifier = Modifier.weight(1f, true).fillMaxHeight()) {
            // The hint is shown only while the caller's string is empty, so it reappears right
            // after a clear once the caller applies "".
            if (value.isEmpty() && inputHintText != null) {
                Text(
                    text = inputHintText,
                    modifier = Modifier.align(alignment).padding(padding),
                    color = LocalAppColors.current.textColor.copy(alpha = 0.3f),
                    fontSize = fontSize
                )
            }
            // enabled is passed through here, unlike in DeletableTextFieldValue and
            // DecoratedTextFieldValue.
            SimpleTextField(
                value = value,
                modifier = modifierTextField.fillMaxWidth().align(alignment).padding(padding)
                    .onFocusChanged {
                        // Keeps focusChange in step with the inner field.
                        focusChange = it.isFocused
                    },
                onValueChange = {
                    onValueChange?.invoke(it)
                },
                enabled = enabled,
                fontSize = fontSize,
                textColor = textColor,
                maxLines = maxLines,
                maxLength = maxLength,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions
            )
        }
        // Delete button only while the focused field has text
        if (value.isNotEmpty() && deleteButtonEnable && focusChange) {
            // The end padding is 10dp only when there is no endContent. PasswordTextField always
            // supplies endContent, so there the icon gets none and the eye icon's own padding
            // provides the spacing.
            Image(
                painter = painterResource(R.drawable.public_svg_delete),
                contentDescription = null,
                modifier = Modifier
                    .onClick {
                        // Sends "" to the caller first and then runs deleteContent. With a null
                        // onValueChange, only deleteContent takes effect.
                        onValueChange?.invoke("")
                        deleteContent?.invoke()
                    }
                    .padding(end = if (endContent == null) 10.dp else 0.dp)
                    .size(40.dp)
                    .padding(8.dp)
            )
        }
        endContent?.invoke(this)
    }
}

/**
 * The caller owns the eye flag and must flip it in onEyeClick; this function only reads it. The
 * endContent slot is used for the eye icon, so callers cannot supply their own. enabled and
 * modifierTextField are not exposed, so the defaults of TextFieldLayout apply. The keyboard
 * defaults to the password type.
 */
@Composable
fun PasswordTextField(
    value: String = "",
    onValueChange: ((String) -> Unit)? = null,
    deleteContent: (() -> Unit)? = null,
    deleteButtonEnable: Boolean = true,
    eye: Boolean = true,
    onEyeClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.CenterStart,
    padding: PaddingValues = PaddingValues(
        horizontal = 16.dp
    ),
    background: Color = LocalAppColors.current.background,
    backgroundShape: Shape = CircleShape,
    inputHintText: String? = null,
    startContent: @Composable (RowScope.() -> Unit)? = null,
    fontSize: TextUnit = 18.sp,
    textColor: Color = LocalAppColors.current.textColor,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
) {
    // eye == true keeps the text masked
    val visualTransformation = if (eye) PasswordVisualTransformation('*') else VisualTransformation.None
    // Passes through TextFieldLayout to FocusableTextField, so maxLength filtering, the
    // focus-gated clear button and the hint all behave as described there.
    TextFieldLayout(
        value = value,
        deleteButtonEnable = deleteButtonEnable,
        onValueChange = onValueChange,
        deleteContent = deleteContent,
        modifier = modifier,
        alignment = alignment,
        padding = padding,
        background = background,
        backgroundShape = backgroundShape,
        inputHintText = inputHintText,
        startContent = startContent,
        endContent = {
            if (value.isNotEmpty()) {
                // The eye icon appears whenever there is text, regardless of focus, unlike the
                // clear button. eye true (masked) shows the eye_off drawable. size(34) followed by
                // padding(5) draws a 24dp icon, and the 16dp end padding keeps it away from the
                // edge.
                Image(
                    painter = painterResource(
                        if (eye) R.drawable.public_svg_eye_off else R.drawable.public_svg_eye_on
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(34.dp)
                        .onIconClick(onEyeClick)
                        .padding(5.dp)
                )
            }
        },
        fontSize = fontSize,
        textColor = textColor,
        maxLines = maxLines,
        maxLength = maxLength,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions
    )
}
