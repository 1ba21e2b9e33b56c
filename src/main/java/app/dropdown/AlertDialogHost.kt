/*
 * Composes up to four dialogs, one per flag: the pre-login prompt, a mobile-network warning, a
 * version-disabled notice and a delete-shortcut-record confirmation. Each flag is checked on its
 * own, so several dialogs can be composed at once. The caller owns the flags and must clear them
 * in its dismiss callbacks, which this code only forwards. Only the mobile warning writes state,
 * storing a timestamp in MMKV.
 */
package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.device.MmkvHolder
import app.theme.SharedState
import cn.i4.remote.R
import ui.dialog.sharesDialog
import ui.dialog.SharesDialogThree

/**
 * 根据各开关依次显示登录前提示、移动网络提示、版本停用及删除快捷记录弹窗
 */
@Composable
fun showAlertDialogs(
    mobileDialog: Boolean,
    preLoginDialog: Boolean,
    disabledDialog: Boolean = false,
    deleteQuickHistoryDialog: Boolean,
    preLoginDismissRequest: () -> Unit = {},
    mobileNetWarnDismiss: () -> Unit = {},
    mobileNetWarnEvent: () -> Unit = {},
    appVersionStopDismiss: () -> Unit = {},
    appVersionStopClick: () -> Unit = {},
    deleteQuickHistoryDismiss: () -> Unit = {},
    deleteQuickHistoryClick: () -> Unit = {}
) {
    if (preLoginDialog) {
        show(preLoginDismissRequest = { preLoginDismissRequest.invoke() })
    }
    if (mobileDialog) {
        // The top and bottom buttons both dismiss first and then fire mobileNetWarnEvent, and the
        // centre button only dismisses. Only the bottom button also stores the current time under
        // MobileNetWarnTime.
        SharesDialogThree(
            content = stringResource(id = R.string.public_warm_prompt),
            title = stringResource(R.string.public_dialog_network_title),
            onDismissRequest = mobileNetWarnDismiss,
            onButtonTopClick = {
                mobileNetWarnDismiss.invoke()
                mobileNetWarnEvent.invoke()
            },
            onButtonCenterClick = mobileNetWarnDismiss,
            onButtonBottomClick = {
                mobileNetWarnDismiss.invoke()
                // 记录本次移动网络提示的时间
                MmkvHolder.mmkv.encode("MobileNetWarnTime", System.currentTimeMillis())
                mobileNetWarnEvent.invoke()
            })
    }
    // disabledDialog defaults to false, so callers can leave it out. Confirming calls only
    // appVersionStopClick, not the dismiss callback.
    if (disabledDialog) {
        sharesDialog(
            onDismiss = appVersionStopDismiss,
            message = stringResource(id = R.string.public_dialog_version_disabled),
            confirmText = stringResource(id = R.string.public_to_update),
            onConfirm = appVersionStopClick,
            confirmColor = SharedState.defaultState.current.unit1
        )
    }
    if (deleteQuickHistoryDialog) {
        sharesDialog(
            onDismiss = deleteQuickHistoryDismiss,
            message = stringResource(id = R.string.public_dialog_delete_shortcut_record),
            confirmText = stringResource(id = R.string.public_enter),
            onConfirm = deleteQuickHistoryClick,
            confirmColor = SharedState.defaultState.current.unit1
        )
    }
}
