/*
 * Shows a warning dialog only while the enabled flag is true, with the countdown number formatted
 * into the confirm button label. Cancel and outside dismissal both call the dismiss callback.
 * Confirm dismisses first and then fires the auto-end callback.
 */
package keyboard.shortcut.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.i4.remote.R
import ui.dialog.sharesDialog
import app.theme.SharedState

/**
 * 显示AutoEnd Dialog。
 */
@Composable
fun AutoEndDialogs(
    autoEndDialogEnabled: Boolean,
    autoEndDialogCountdown: Int,
    onDismissRequest: () -> Unit = {},
    onAutoEndClick: () -> Unit = {},
) {
    // When the flag is false nothing is composed, so the caller hides the dialog by clearing it.
    if (autoEndDialogEnabled) {
        sharesDialog(title = stringResource(R.string.public_warm_prompt),
            content = stringResource(R.string.control_auto_end_content),
            cancelText = stringResource(R.string.control_auto_end_left_button),
            confirmText = stringResource(R.string.control_auto_end_right_button).format(autoEndDialogCountdown),
            onCancel = onDismissRequest,
            onConfirm = {
                onDismissRequest()
                onAutoEndClick()
            },
            onDismissRequest = onDismissRequest,
            confirmColor = SharedState.defaultState.current.unit1)
    }

}
