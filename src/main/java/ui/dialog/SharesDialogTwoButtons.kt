package ui.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import cn.i4.remote.R
import ui.theme.LocalAppColors

/**
 * [SharesTextButtonDialog] under the names its callers give the parameters: onSure/onConfirm and
 * sureAvailable for the end button, onCancel for the start one, sureContent or dialogStyle for the body.
 */
@Composable
fun sharesDialogTwoButtons(
    onDismissRequest: () -> Unit = {},
    onSelfDismiss: () -> Unit = onDismissRequest,
    onCancel: () -> Unit = onSelfDismiss,
    onConfirm: () -> Unit = {},
    onSure: () -> Unit = onConfirm,
    sureAvailable: Boolean = true,
    cancelText: String? = stringResource(R.string.public_quit),
    confirmText: String? = stringResource(R.string.public_enter),
    sureBackgroundColor: Color = LocalAppColors.current.text.copy(alpha = 0.9f),
    sureContent: (@Composable ColumnScope.() -> Unit)? = null,
    dialogStyle: (@Composable ColumnScope.() -> Unit)? = sureContent,
) = SharesTextButtonDialog(
    onDismissRequest = onSelfDismiss,
    onButtonStartClick = onCancel,
    onButtonEndClick = onSure,
    buttonEndEnabled = sureAvailable,
    buttonStartText = cancelText,
    buttonEndText = confirmText,
    buttonEndColor = sureBackgroundColor,
    content = dialogStyle,
)
