package keyboard.shortcut.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.i4.remote.R
import dialog.sharesDialog
import menu.MenuBarType
import app.theme.SharedState

/**
 * 显示AutoEnd Dialog。
 */
@Composable
fun showAutoEndDialog(
    autoEndDialogEnabled: Boolean,
    autoEndDialogCountdown: Int,
    onDismissRequest: () -> Unit = {},
    onAutoEndClick: () -> Unit = {},
) {
    // Nothing is composed while disabled, so the caller owns the countdown and must recompose with
    // a new value for the button text to change.
    if (autoEndDialogEnabled) {
        sharesDialog(title = stringResource(R.string.public_warm_prompt),
            content = stringResource(R.string.control_auto_end_content),
            cancel = stringResource(R.string.control_auto_end_left_button),
            confirm = stringResource(R.string.control_auto_end_right_button).format(autoEndDialogCountdown),
            onCancel = onDismissRequest,
            onConfirm = {
                onDismissRequest()
                onAutoEndClick()
            },
            onDismissRequest = onDismissRequest,
            colorUI = SharedState.defaultState.current.unit1,
            barType = MenuBarType.Default)
    }

}
