package dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import cn.i4.remote.R

/**
 * The two-button dialog in the form the version-update prompt calls it: [onRemote] is the start
 * button (labelled [textOnDismiss]), [onDismiss] the end button (labelled Update, drawn in [closeTime]), and
 * [textNotify] the message.
 */
@Composable
fun sharesDialog(
    onDismissRequest: () -> Unit,
    title: String?,
    onDismiss: () -> Unit,
    onRemote: () -> Unit,
    closeTime: Color,
    textOnDismiss: String?,
    textNotify: String?,
) = sharesDialog(
    onDismissRequest = onDismissRequest,
    title = title,
    content = textNotify,
    onCancel = onRemote,
    cancelText = textOnDismiss,
    onConfirm = onDismiss,
    confirmText = stringResource(R.string.public_to_update),
    confirmColor = closeTime,
)
