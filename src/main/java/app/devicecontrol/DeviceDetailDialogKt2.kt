/*
 * Composes the device detail screen's dialogs from one DevicesDetailUiState and wires their
 * buttons to the ViewModel. DeviceDetailDialog is driven by dialogType, VersionUpdateDialog by the
 * version fields and appVersion, and RemoteBootTips by remoteBootTips. Each dismissal goes back
 * through updateState with a function that transforms the state. The shared update action either
 * navigates at once or, when either version check passes, shows loading, registers a relay handler
 * and then asks the PC for its main program's state.
 */
package app.devicecontrol

import androidx.compose.runtime.Composable
import app.helper.isAtMostTargetVersion
import app.helper.isVersionBelow
import app.relay.MainExeFilter
import app.relay.ViewTarget
import app.util.StringResolver
import app.state.LocalAppNavController
import app.webview.ToastHelper
import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState
import cn.i4.remote.R
import devicedetail.RelayResponseHandler
import devicedetail.navigateToVerify
import deviceoperate.PanCommand
import remote.status.RemoteCommand
import ui.dialog.DelayLoadingDialog

@Composable
fun DevicesDetailViewModel.DetailDialog(
    uiState: DevicesDetailUiState
) {
    val navController = LocalAppNavController.current

    // Reads the ViewModel's live uiState when tapped, not the uiState parameter captured at
    // composition, and passes a missing version on as an empty string.
    val onConfirm = {
        val navigateToControl = VersionUpdateAction(navController, uiState)
        val version = this.uiState.value.devices?.version ?: ""
        val condition1 = version.isAtMostTargetVersion()

        val isLike = this.uiState.value.devices?.version ?: ""
        val condition2 = !"1.0.21".isVersionBelow(isLike)

        if (condition1 || condition2) {
            // Loading is shown first, then the handler is registered, and only then is the request
            // published, so the handler is in place before the request goes out.
            showLoading(StringResolver.resolve(R.string.control_update_pc_send_command, null))
            relayChannel.relayMessage(
                ViewTarget.DeviceDetail,
                null,
                MainExeFilter(
                    RelayResponseHandler(
                        this,
                        condition1,
                        navigateToControl
                    )
                )
            )
            // Asks the PC's client for its main program's state; the answer reaches the handler above.
            publishRepository.onMessage(this.uiState.value.devices?.mqttClientId)
        } else {
            navigateToControl()
        }
    }

    // After the mobile-data warning: the command that was tapped (PanCommand) goes on to verification.
    val onRequestAccess = {
        navController.navigateToVerify(uiState.deviceCode, PanCommand)
    }

    val onDismiss = {
        updateState(DisappearStateUpdater)
    }

    // The lock action shows its success toast before it publishes the warning, and it does not
    // wait for any reply.
    DeviceDetailDialog(
        detailType = uiState.dialogType,
        deviceCode = uiState.deviceCode.orEmpty(),
        onDismissRequest = onDismiss,
        mobileNetWarnEvent = onRequestAccess,
        updateRemoteEvent = onConfirm,
        lockRemoteEvent = { ToastHelper.showToast(R.string.control_desktop_lock_screen_succeeded)
            publishRepository.onWarning(this.uiState.value.devices?.mqttClientId)
        }
    )
    DelayLoadingDialog(viewModel = this)

    // Closing this dialog applies NormalStateUpdater and then also sets appVersion to false.
    VersionUpdateDialog.showVersionUpdateDialog(
        remoteAppVersion = uiState.devices?.version,
        protocolVersion = uiState.protocolVersion,
        appVersion = uiState.appVersion,
        remoteConnect = { navController.navigateToVerify(uiState.deviceCode, RemoteCommand.Control) },
        onDismissRequest = { updateState { NormalStateUpdater(it).copy(appVersion = false) } },
        updateRemoteClient = onConfirm
    )

    // Dismissing the tips applies ClearDialogState, which sets remoteBootTips to false.
    RemoteBootTips(uiState.remoteBootTips) {
        updateState(ClearDialogState)
    }
}
