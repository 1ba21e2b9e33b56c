/*
 * Two composables each show a settings dialog only while their Boolean flag is true; otherwise
 * they return without emitting anything. Hiding a dialog relies on the caller setting its flag to
 * false, for example from the callbacks.
 */
package wol.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.i4.remote.R
import ui.dialog.sharesDialog
import ui.dialog.sharesDialogTwoButtons

@Composable
fun WolOpenDialog(
    openWolAuxiliaryStartup: Boolean,
    onDismissRequest: () -> Unit = {},
    onWolOpenClick: () -> Unit = {},
) {
    val open = openWolAuxiliaryStartup
    // Returns before any string resource is read, so a closed dialog composes nothing.
    if (!open) return
    val text = stringResource(id = R.string.setting_wol_switch_dialog_open)
    // Dismiss and cancel share one callback, so both close the dialog the same way; confirm uses
    // the open label and the shared style body.
    sharesDialogTwoButtons(
        onDismissRequest = onDismissRequest,
        onCancel = onDismissRequest,
        confirmText = text,
        onConfirm = onWolOpenClick,
        dialogStyle = WolDialogStyle.dialogStyle,
    )
}

@Composable
fun WolIgnoreBatteryDialog(
    openWolIgnoreBatteryDialog: Boolean,
    onDismissRequest: () -> Unit,
    onWolIgnoreBatteryClick: () -> Unit = {},
) {
    if (!openWolIgnoreBatteryDialog) return
    // The cancel button shows the not-yet label, and the confirm button shows the quick-add label.
    val text = stringResource(id = R.string.setting_not_yet)
    sharesDialog(
        onDismissRequest = onDismissRequest,
        message = stringResource(id = R.string.setting_ignore_battery_dialog_tips),
        onCancel = onDismissRequest,
        onConfirm = onWolIgnoreBatteryClick,
        cancelText = text,
        confirmText = stringResource(id = R.string.setting_quick_add))
}
