/*
 * Shows a confirmation dialog for a remote-control event and, on confirm, performs the matching
 * power or session action. The title and button labels are chosen from the event type, except that
 * Error shows the caller's errorInfo text. Reboot and Shutdown post a power connect state. Logout
 * may send an encrypted logoff message and then posts a logout state. Exit and Error hand off to
 * the caller's callbacks, and every confirm then calls onDismissRequest.
 */
package keyboard.shortcut.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.getStringById
import app.desktop.message.PowerControlMessage
import app.desktop.message.buildDesktop
import app.desktop.state.ConnectStateDispatcher
import app.desktop.state.VideoSessionState
import app.helper.postEvent
import app.remote.handshake.RemoteState
import app.theme.SharedState
import app.webview.ToastHelper
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.openssl.OpensslSecurity
import cn.i4.remote.R
import strings.StringResolver.getString
import proto.DesktopExtensions
import remote.status.ConnectStatus
import ui.dialog.sharesDialog

/**
 * 中文注释：电源动作对话框（show|hide），支持错误与退出回调。
 */
@Composable
fun PowerActionDialog(type: RemoteControlEvent, errorInfo:String, onDismissRequest: () -> Unit = {}, errorEvent: () -> Unit = {}, exitEvent: () -> Unit = {}) {
    // Disappear 时不显示对话框
    if (type != RemoteControlEvent.Disappear) {
        // Only Error keeps errorInfo as the title, because every other type that reaches here
        // overwrites it in the next step.
        var title:String = errorInfo
        if (type != RemoteControlEvent.Error) {
            title = getStringById(
                when(type){
                    RemoteControlEvent.MouseKeyEnabled -> R.string.control_dialog_enable_title
                    RemoteControlEvent.Reboot -> R.string.control_dialog_reboot_title
                    RemoteControlEvent.Shutdown -> R.string.control_dialog_shutdown_title
                    RemoteControlEvent.Logout -> R.string.control_dialog_logout_title
                    RemoteControlEvent.MainExeOnline -> R.string.control_privacy_pc_client_not_online_tips
                    RemoteControlEvent.WindowsVersionLow -> R.string.control_privacy_pc_client_ver_low_tips
                    RemoteControlEvent.QuickNotSupportedPrivacy -> R.string.control_privacy_quick_not_support_tips
                    RemoteControlEvent.ServerNotSupportedPrivacy -> R.string.control_privacy_server_not_supported_tips
                    else -> R.string.control_dialog_exit_title
                }
            )
        }
        // Only Shutdown, Reboot and Exit get a remark. A null remark makes the cancel label fall
        // back to the public_quit string resource.
        val remark = when(type){
            RemoteControlEvent.Shutdown, RemoteControlEvent.Reboot, RemoteControlEvent.Exit -> getStringById(R.string.public_quit)
            else -> null
        }
        // The Disappear branch never runs because of the outer check.
        val ok = when(type){
            RemoteControlEvent.Shutdown->stringResource(R.string.control_dialog_shutdown_end)
            RemoteControlEvent.Reboot->stringResource(R.string.control_dialog_reboot_end)
            // MouseKeyEnabled and Error share the generic public_enter label, while the four
            // privacy-tip types further down use public_ok.
            RemoteControlEvent.MouseKeyEnabled,RemoteControlEvent.Disappear,RemoteControlEvent.Error->stringResource(R.string.public_enter)
            RemoteControlEvent.Logout->stringResource(R.string.control_dialog_logout_end)
            RemoteControlEvent.Exit->stringResource(R.string.control_dialog_exit_end)
            RemoteControlEvent.MainExeOnline,
            RemoteControlEvent.WindowsVersionLow,
            RemoteControlEvent.ServerNotSupportedPrivacy,
            RemoteControlEvent.QuickNotSupportedPrivacy -> stringResource(R.string.public_ok)
            else -> stringResource(R.string.public_enter)
        }
        // Both flags are false only for Error. That dialog has no cancel button and ignores back
        // press and outside taps, so confirming, which runs errorEvent, is the only way out.
        val cancel = type != RemoteControlEvent.Error;
        val close = type != RemoteControlEvent.Error;
        // onConfirm runs the type-specific action first and calls onDismissRequest last, so the
        // caller hides the dialog only after the action has been posted.
        sharesDialog(title = title, cancelText = if (cancel) remark ?: stringResource(R.string.public_quit) else null, confirmText = ok, dismissOnBackPress = close, dismissOnClickOutside = close, onDismissRequest = onDismissRequest, confirmColor = SharedState.defaultState.current.unit1, onConfirm = {
            when(type){
                RemoteControlEvent.Reboot->{
                    // Reboot and Shutdown differ only in the flag passed to buildPowerState: false
                    // here and true for Shutdown. The result goes out under the
                    // "TransferConnectState" key.
                    val state = ConnectStateDispatcher.buildPowerState(false)
                    postEvent(Pair("TransferConnectState", state))
                    ToastHelper.showToast(R.string.control_reboot_complete)
                }
                RemoteControlEvent.Shutdown->{
                    val state = ConnectStateDispatcher.buildPowerState(true)
                    postEvent(Pair("TransferConnectState", state))
                    ToastHelper.showToast(R.string.control_shutdown_complete)
                }
                RemoteControlEvent.Logout->{
                    // The logoff message is built whether or not encryption is enabled, but it is
                    // sent only inside the check below.
                    val body = PowerControlMessage(DesktopExtensions.PowerControl.Action.ACTION_LOGOFF).buildDesktop()
                    val oldType = RemoteState.currentType
                    val mode = VideoSessionState.decoderMode
                    // 仅在加密开启时发送注销指令
                    if (VideoSessionState.encryptEnabled) {
                        RemoteState.currentType = oldType
                        // If encrypt returns null, or there is no sender, nothing is written. The
                        // logout state and toast below still follow.
                        val wrapped = OpensslSecurity.encrypt(body)
                        if (wrapped != null) {
                            RemoteState.sender?.write(wrapped)
                        }
                    }
                    // The Logout state is posted unconditionally, even when no logoff message was
                    // sent.
                    val state = ConnectStateValue(ConnectStatus.Logout, getString(R.string.public_operate_logout))
                    postEvent(Pair("TransferConnectState", state))
                    ToastHelper.showToast(R.string.control_logout_complete)
                }
                RemoteControlEvent.Exit->{
                    // Exit performs no action of its own here. What happens depends on the
                    // exitEvent callback, which defaults to doing nothing.
                    exitEvent()
                }
                RemoteControlEvent.Error->{
                    // errorEvent also defaults to a no-op, so an Error dialog without a callback
                    // only dismisses.
                    errorEvent()
                }
                else -> {}
            }
            onDismissRequest()
            })
    }
}
