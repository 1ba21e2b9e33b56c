/*
 * Shows a confirmation dialog for the device-control action chosen by detailType, or shows nothing
 * for Disappear. MobileNetWarn gets a three-button dialog. Every other type gets a two-button
 * dialog whose message and confirm text come from string resources. On confirm, the code opens the
 * verify screen with a remote command, pops back and posts an update event, or runs a caller
 * callback. It then always dismisses the dialog.
 */
package app.devicecontrol

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.device.MmkvHolder
import app.helper.postEvent
import app.state.NavControllerProvider
import app.theme.SharedState
import cn.i4.remote.R
import devicedetail.navigateToVerify
import remote.status.RemoteCommand
import ui.dialog.sharesDialog
import ui.dialog.SharesDialogThree

@Composable
fun DeviceDetailDialog(
    detailType: DialogType,
    deviceCode: String,
    onDismissRequest: () -> Unit = {},
    mobileNetWarnEvent: () -> Unit = {},
    updateRemoteEvent: () -> Unit = {},
    lockRemoteEvent: () -> Unit = {},
    ) {
    val desc: String
    val tip: String
    val nav = NavControllerProvider.appNavController.current

    // Used only by the two-button dialog; inside the MobileNetWarn branch, a local onConfirm
    // shadows it. Shutdown and Reboot do not send their command here: they open the verify screen
    // and pass the command along.
    fun onConfirm() {
        when (detailType) {
            DialogType.Shutdown -> {
                nav.navigateToVerify(deviceCode, RemoteCommand.Shutdown)
            }
            DialogType.Reboot -> {
                nav.navigateToVerify(deviceCode, RemoteCommand.Reboot)
            }
            DialogType.VersionDisabled -> {
                nav.popBackStack()
                postEvent(Pair("HomeVersionUpdate", true))
            }
            DialogType.UpdateRemote -> {
                updateRemoteEvent()
            }
            DialogType.LockRemote -> {
                lockRemoteEvent()
            }
            else -> {}
        }
        // Runs after every branch, so confirming MainExeOnline or any unmatched type only closes
        // the dialog.
        onDismissRequest()
    }

    // Returns before any stringResource call, so a Disappear state composes nothing; desc and tip
    // are assigned only in the final else branch.
    if (detailType == DialogType.Disappear)
        return
    else if (detailType === DialogType.MobileNetWarn) {
        val title = stringResource(id = R.string.public_warm_prompt) // 提示
        val tips = stringResource(id = R.string.public_dialog_network_title)

        // The top button dismisses the dialog and fires mobileNetWarnEvent without saving
        // anything. The bottom button also stores the current time in milliseconds under
        // MobileNetWarnTime in MMKV. The center button only dismisses.
        fun onCancel(){
            onDismissRequest()
            mobileNetWarnEvent()
        }

        fun onConfirm(){
            onDismissRequest()

            MmkvHolder.mmkv.encode("MobileNetWarnTime", System.currentTimeMillis())
            mobileNetWarnEvent()
        }
        SharesDialogThree(
            title,
            tips,
            onDismissRequest,
            onButtonTopClick = ::onCancel,
            onButtonCenterClick = onDismissRequest,
            onButtonBottomClick = ::onConfirm
        )

    } else {
        // Any type not listed here falls back to control_dialog_exit_title.
        desc = stringResource(
            id = when (detailType) {
                DialogType.Shutdown -> R.string.control_dialog_shutdown_title
                DialogType.Reboot -> R.string.control_dialog_reboot_title
                DialogType.VersionDisabled -> R.string.public_dialog_version_disabled
                //版本更新
                DialogType.UpdateRemote -> R.string.control_dialog_update_pc_tips
                //锁定远控
                DialogType.LockRemote -> R.string.control_dialog_lock_pc_tips

                DialogType.MainExeOnline -> R.string.control_update_pc_client_not_online_tips

                else -> {
                    R.string.control_dialog_exit_title
                }
            }
        )

        // UpdateRemote and VersionDisabled share the same button text, and unlisted types reuse
        // the exit title string for the button as well.
        tip = when (detailType) {
            DialogType.Shutdown -> {
                stringResource(id = R.string.control_dialog_shutdown_end)
            }
            DialogType.Reboot -> {
                stringResource(id = R.string.control_dialog_reboot_end)
            }
            DialogType.VersionDisabled -> {
                stringResource(id = R.string.public_to_update)
            }
            DialogType.UpdateRemote -> {
                stringResource(id = R.string.public_to_update)
            }
            DialogType.LockRemote -> {
                stringResource(id = R.string.public_to_lock)
            }
            DialogType.MainExeOnline -> {
                stringResource(id = R.string.public_enter)
            }
            else -> {
                stringResource(id = R.string.control_dialog_exit_title)
            }
        }
        // Here ::onConfirm resolves to the outer handler, and the confirm color is unit1 from the
        // shared theme state.
        sharesDialog(message = desc, confirmText = tip, onDismissRequest = onDismissRequest, confirmColor = SharedState.defaultState.current.unit1, onConfirm = ::onConfirm)
    }
}
