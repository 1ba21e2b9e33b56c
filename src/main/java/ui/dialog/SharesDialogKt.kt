/*
 * Builds the app's shared confirmation dialogs in Compose, in layers from caller-facing wrappers
 * down to the layout. SharesDialog and SharesDialogThree turn an optional title and message into a
 * text column and hand it to SharesTextButtonDialog or SharesThreeTextButtonDialog. Those turn
 * button label strings into composable slots, and a slot is passed as null when its label is null.
 * SharesButtonDialog then lays the buttons side by side in a row, and SharesThreeButtonDialog
 * stacks them. Both place the content above the buttons inside DialogSurface within CustomDialog,
 * which receives the dismiss callback and both dismiss flags. Defaults read theme colors and
 * string resources, so they are resolved from the calling composition.
 */
package ui.dialog

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.i4.remote.R
import ui.shape.DialogShape
import ui.theme.LocalAppColors
import ui.widget.AppText

/**
 * Shows an optional title and message above two side-by-side buttons. onButtonStartClick defaults
 * to onDismissRequest, so tapping the start button runs the same callback as a back press or an
 * outside tap unless the caller passes its own.
 */
@Composable
fun SharesDialog(
    modifier: Modifier = Modifier.background(LocalAppColors.current.background, DialogShape),
    dialogWidth: Dp = 340.dp,
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    title: String? = null,
    content: String? = null,
    textAlign: TextAlign? = TextAlign.Center,
    onButtonStartClick: () -> Unit = onDismissRequest,
    onButtonEndClick: () -> Unit = {},
    buttonStartText: String? = stringResource(R.string.public_quit),
    buttonEndText: String? = stringResource(R.string.public_enter),
    buttonEndColor: Color = LocalAppColors.current.text.copy(alpha = 0.9f),
    buttonEndFontFamily: FontFamily? = null,
) {
    // buttonEndEnabled is not forwarded, so the end button here always takes
    // SharesTextButtonDialog's default and stays clickable.
    SharesTextButtonDialog(
        modifier = modifier,
        dialogWidth = dialogWidth,
        onDismissRequest = onDismissRequest,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        onButtonStartClick = onButtonStartClick,
        onButtonEndClick = onButtonEndClick,
        buttonStartText = buttonStartText,
        buttonEndText = buttonEndText,
        buttonEndColor = buttonEndColor,
        buttonEndFontFamily = buttonEndFontFamily,
    ) {
        // Vertical padding depends on which texts are present. With both texts there is 36.dp
        // above the title, 8.dp between the texts and 36.dp below the message. With only a title
        // it gets 36.dp above and 36.dp below.
        if (title != null) {
            AppText(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 36.dp, bottom = if (content == null) 36.dp else 8.dp)
                    .padding(horizontal = 10.dp),
                textAlign = TextAlign.Center,
                color = LocalAppColors.current.text.copy(alpha = 0.9f),
                fontWeight = FontWeight.Medium,
            )
        }
        // When there is no title, the message takes the 36.dp top gap itself. The nullable
        // textAlign is passed through unchanged, and this message is the only text with a fixed
        // 24.sp line height.
        if (content != null) {
            AppText(
                text = content,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                    .padding(top = if (title == null) 36.dp else 0.dp, bottom = 36.dp),
                textAlign = textAlign,
                lineHeight = 24.sp,
                color = LocalAppColors.current.text.copy(alpha = 0.6f),
            )
        }
    }
}

/**
 * Shows an optional title and message above three stacked buttons, with the top button in the
 * accent color by default. It takes no modifier, so the background and the fixed 340.dp width come
 * from the layers below it.
 */
@Composable
fun SharesDialogThree(
    title: String? = null,
    content: String? = null,
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onButtonTopClick: () -> Unit = {},
    onButtonCenterClick: () -> Unit = {},
    onButtonBottomClick: () -> Unit = {},
    buttonTopText: String? = stringResource(R.string.public_continue_remote_control),
    buttonCenterText: String? = stringResource(R.string.public_quit),
    buttonBottomText: String? = stringResource(R.string.public_don_t_remind_me),
    buttonTopColor: Color = LocalAppColors.current.accent,
    buttonCenterColor: Color = LocalAppColors.current.text.copy(alpha = 0.9f),
    buttonBottomColor: Color = LocalAppColors.current.text.copy(alpha = 0.9f),
) {
    SharesThreeTextButtonDialog(
        onDismissRequest = onDismissRequest,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        onButtonTopClick = onButtonTopClick,
        onButtonCenterClick = onButtonCenterClick,
        onButtonBottomClick = onButtonBottomClick,
        buttonTopText = buttonTopText,
        buttonCenterText = buttonCenterText,
        buttonBottomText = buttonBottomText,
        buttonTopColor = buttonTopColor,
        buttonCenterColor = buttonCenterColor,
        buttonBottomColor = buttonBottomColor,
    ) {
        // Uses the same title padding as SharesDialog: the bottom gap is 36.dp with no message and
        // 8.dp with one.
        if (title != null) {
            AppText(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 36.dp, bottom = if (content == null) 36.dp else 8.dp)
                    .padding(horizontal = 10.dp),
                textAlign = TextAlign.Center,
                color = LocalAppColors.current.text.copy(alpha = 0.9f),
                fontWeight = FontWeight.Medium,
            )
        }
        // Unlike SharesDialog, the message here always uses centered alignment and 10.dp
        // horizontal padding, and it sets no line height.
        if (content != null) {
            AppText(
                text = content,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (title == null) 36.dp else 0.dp, bottom = 36.dp)
                    .padding(horizontal = 10.dp),
                textAlign = TextAlign.Center,
                color = LocalAppColors.current.text.copy(alpha = 0.6f),
            )
        }
    }
}

/**
 * Wraps the two label strings into button slots for SharesButtonDialog. Here the end button can be
 * switched off through buttonEndEnabled. The content slot is forwarded untouched.
 */
@Composable
fun SharesTextButtonDialog(
    modifier: Modifier = Modifier.background(LocalAppColors.current.background, DialogShape),
    dialogWidth: Dp = 340.dp,
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onButtonStartClick: () -> Unit = onDismissRequest,
    onButtonEndClick: () -> Unit = {},
    buttonEndEnabled: Boolean = true,
    buttonStartText: String? = stringResource(R.string.public_quit),
    buttonEndText: String? = stringResource(R.string.public_enter),
    buttonEndColor: Color = LocalAppColors.current.text.copy(alpha = 0.9f),
    buttonEndFontFamily: FontFamily? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // The start label always uses the theme text color at 0.9 alpha and normal weight. None of its
    // style comes from the caller.
    val buttonStart: @Composable RowScope.() -> Unit = {
        if (buttonStartText != null) {
            AppText(
                text = buttonStartText,
                color = LocalAppColors.current.text.copy(alpha = 0.9f),
            )
        }
    }
    // The end label takes the caller's color and optional font family and is set in medium weight.
    // A null font family is passed to AppText as is.
    val buttonEnd: @Composable RowScope.() -> Unit = {
        if (buttonEndText != null) {
            AppText(
                text = buttonEndText,
                color = buttonEndColor,
                fontWeight = FontWeight.Medium,
                fontFamily = buttonEndFontFamily,
            )
        }
    }
    // A button without text is left out of the dialog.
    SharesButtonDialog(
        modifier = modifier,
        dialogWidth = dialogWidth,
        onDismissRequest = onDismissRequest,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        buttonEndEnabled = buttonEndEnabled,
        onButtonStartClick = onButtonStartClick,
        onButtonEndClick = onButtonEndClick,
        buttonStart = if (buttonStartText == null) null else buttonStart,
        buttonEnd = if (buttonEndText == null) null else buttonEnd,
        content = content,
    )
}

/**
 * Lays out the dialog: the content comes first, then one row holding up to two buttons. Each
 * button is a caller-supplied slot, and a null slot leaves that button out entirely.
 */
@Composable
fun SharesButtonDialog(
    modifier: Modifier = Modifier.background(LocalAppColors.current.background, DialogShape),
    dialogWidth: Dp = 340.dp,
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    buttonEndEnabled: Boolean = true,
    onButtonStartClick: () -> Unit = onDismissRequest,
    onButtonEndClick: () -> Unit = {},
    buttonStart: (@Composable RowScope.() -> Unit)? = null,
    buttonEnd: (@Composable RowScope.() -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // CustomDialog gets its arguments by position, so they must stay in the order: dismiss
    // callback, back-press flag, outside-click flag.
    CustomDialog(onDismissRequest, dismissOnBackPress, dismissOnClickOutside) {
        // The caller's modifier, which by default draws the themed background in DialogShape,
        // comes before wrapContentSize and the dialogWidth width.
        DialogSurface(modifier = modifier.wrapContentSize().width(dialogWidth)) {
            // content runs with the surface's ColumnScope, so its children stack directly in that
            // column above the buttons. Null content leaves only the button row.
            content?.invoke(this)
            Row(modifier = Modifier.fillMaxWidth()) {
                if (buttonStart != null) {
                    // Each present button gets weight 1f. With two buttons each takes half the
                    // row, for example 170.dp of the default 340.dp, and a lone button takes the
                    // whole row. The start button is always clickable.
                    Row(modifier = Modifier.weight(1f).clickable(onClick = onButtonStartClick)) {
                        buttonStart()
                    }
                }
                if (buttonEnd != null) {
                    // When buttonEndEnabled is false the end button is still drawn but ignores
                    // taps. Nothing here changes its look to show that it is disabled.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(enabled = buttonEndEnabled, onClick = onButtonEndClick)
                    ) {
                        buttonEnd()
                    }
                }
            }
        }
    }
}

/**
 * Wraps three label strings into stacked button slots for SharesThreeButtonDialog. Each label gets
 * its own color, and all three are set in medium weight.
 */
@Composable
fun SharesThreeTextButtonDialog(
    modifier: Modifier = Modifier.background(LocalAppColors.current.background, DialogShape),
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onButtonTopClick: () -> Unit = {},
    onButtonCenterClick: () -> Unit = {},
    onButtonBottomClick: () -> Unit = {},
    buttonTopText: String? = stringResource(R.string.public_continue_remote_control),
    buttonCenterText: String? = stringResource(R.string.public_quit),
    buttonBottomText: String? = stringResource(R.string.public_don_t_remind_me),
    buttonTopColor: Color = LocalAppColors.current.accent,
    buttonCenterColor: Color = LocalAppColors.current.text.copy(alpha = 0.9f),
    buttonBottomColor: Color = LocalAppColors.current.text.copy(alpha = 0.9f),
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // Each slot checks its label for null again, but a slot with a null label is never passed on,
    // so the check only guards the smart cast.
    val buttonTop: @Composable ColumnScope.() -> Unit = {
        if (buttonTopText != null) {
            AppText(
                text = buttonTopText,
                color = buttonTopColor,
                fontWeight = FontWeight.Medium,
            )
        }
    }
    val buttonCenter: @Composable ColumnScope.() -> Unit = {
        if (buttonCenterText != null) {
            AppText(
                text = buttonCenterText,
                color = buttonCenterColor,
                fontWeight = FontWeight.Medium,
            )
        }
    }
    val buttonBottom: @Composable ColumnScope.() -> Unit = {
        if (buttonBottomText != null) {
            AppText(
                text = buttonBottomText,
                color = buttonBottomColor,
                fontWeight = FontWeight.Medium,
            )
        }
    }
    // A button without text is left out of the dialog.
    SharesThreeButtonDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        onButtonTopClick = onButtonTopClick,
        onButtonCenterClick = onButtonCenterClick,
        onButtonBottomClick = onButtonBottomClick,
        buttonTop = if (buttonTopText == null) null else buttonTop,
        buttonCenter = if (buttonCenterText == null) null else buttonCenter,
        buttonBottom = if (buttonBottomText == null) null else buttonBottom,
        content = content,
    )
}

/**
 * Lays out the content, then up to three full-width buttons stacked from top to bottom. The width
 * is fixed at 340.dp because there is no dialogWidth parameter.
 */
@Composable
fun SharesThreeButtonDialog(
    modifier: Modifier = Modifier.background(LocalAppColors.current.background, DialogShape),
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onButtonTopClick: () -> Unit = {},
    onButtonCenterClick: () -> Unit = {},
    onButtonBottomClick: () -> Unit = {},
    buttonTop: (@Composable ColumnScope.() -> Unit)? = null,
    buttonCenter: (@Composable ColumnScope.() -> Unit)? = null,
    buttonBottom: (@Composable ColumnScope.() -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    CustomDialog(onDismissRequest, dismissOnBackPress, dismissOnClickOutside) {
        // The caller's modifier comes before the size modifiers, the same as in
        // SharesButtonDialog.
        DialogSurface(modifier = modifier.wrapContentSize().width(340.dp)) {
            content?.invoke(this)
            // The top, center and bottom order is fixed by the order of these blocks. A null slot
            // removes its button without leaving a gap.
            if (buttonTop != null) {
                Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onButtonTopClick)) {
                    buttonTop()
                }
            }
            // Each button is its own full-width clickable column, so a tap anywhere across the
            // dialog's width on that line runs its callback.
            if (buttonCenter != null) {
                Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onButtonCenterClick)) {
                    buttonCenter()
                }
            }
            // The bottom button is the last child in the surface, so nothing is drawn below it.
            if (buttonBottom != null) {
                Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onButtonBottomClick)) {
                    buttonBottom()
                }
            }
        }
    }
}
