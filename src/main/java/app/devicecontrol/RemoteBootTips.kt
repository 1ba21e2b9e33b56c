/*
 * Composable that shows a prompt dialog with fixed title, message and OK text while remoteBootTips
 * is true; the caller holds that flag and should reset it from onDismissRequest.
 */
package app.devicecontrol

import androidx.compose.runtime.Composable
import cn.i4.remote.R
import androidx.compose.ui.unit.dp
import ui.dialog.sharesDialog

/**
 * 远程开机提示弹窗
 */
@Composable
fun RemoteBootTips(
    remoteBootTips: Boolean,
    onDismissRequest: () -> Unit = {},
) {
    if (remoteBootTips) {
        val tips = androidx.compose.ui.res.stringResource(R.string.control_send_startup_command_tips)
        // One callback serves both dismissal and the OK button, so either path runs the same
        // caller logic.
        val onBootTipsDis = onDismissRequest
        sharesDialog(
            dialogWidth = 380.dp,
            onDismissRequest = onBootTipsDis,
            title = androidx.compose.ui.res.stringResource(R.string.public_warm_prompt),
            message = tips,
            onConfirm = onBootTipsDis,
            // 只保留确认按钮
            cancelText = null,
            confirmText = androidx.compose.ui.res.stringResource(R.string.public_ok),
        )
    }
}
