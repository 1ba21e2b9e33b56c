package dialog

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.i4.remote.R
import ui.shape.DialogShape
import ui.theme.LocalAppColors

/** ui.dialog.sharesDialog under the name these callers import. */
@Composable
fun sharesDialog(
    modifier: Modifier = Modifier.background(LocalAppColors.current.background, DialogShape),
    dialogWidth: Dp = 340.dp,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = onDismiss,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    title: String? = null,
    message: String? = null,
    content: String? = message,
    textAlign: TextAlign? = TextAlign.Center,
    onCancel: () -> Unit = onDismissRequest,
    onButtonStartClick: () -> Unit = onCancel,
    onConfirm: () -> Unit = {},
    onButtonEndClick: () -> Unit = onConfirm,
    cancelText: String? = stringResource(R.string.public_quit),
    buttonStartText: String? = cancelText,
    confirmText: String? = stringResource(R.string.public_enter),
    buttonEndText: String? = confirmText,
    confirmColor: Color = LocalAppColors.current.text.copy(alpha = 0.9f),
    buttonEndColor: Color = confirmColor,
    buttonEndFontFamily: FontFamily? = null,
) = ui.dialog.SharesDialog(
    modifier = modifier,
    dialogWidth = dialogWidth,
    onDismissRequest = onDismissRequest,
    dismissOnBackPress = dismissOnBackPress,
    dismissOnClickOutside = dismissOnClickOutside,
    title = title,
    content = content,
    textAlign = textAlign,
    onButtonStartClick = onButtonStartClick,
    onButtonEndClick = onButtonEndClick,
    buttonStartText = buttonStartText,
    buttonEndText = buttonEndText,
    buttonEndColor = buttonEndColor,
    buttonEndFontFamily = buttonEndFontFamily,
)
