package app.ui.surface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.control.actions.VerifyInfoAction
import app.control.status.RemoteStatusFlags
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.VerifyInfo
import remote.status.ConnectStatus

/**
 * Starts the session of the control screen: puts the route's [verifyInfo] into the UI state and
 * runs the connect (network check, pairing, relay) for it. Runs again when the screen comes back
 * (e.g. from Control_Verify with a new code), unless the session is already connected.
 */
@Composable
fun SyncVerifyInfo(viewModel: ControllerViewModel, verifyInfo: VerifyInfo) {
    LaunchedEffect(viewModel) {
        if (viewModel.uiState.value.connectState.state == ConnectStatus.Succeeded) return@LaunchedEffect
        RemoteStatusFlags.isDisconnecting = false
        viewModel.update { copy(verifyInfo = verifyInfo) }
        VerifyInfoAction(viewModel, verifyInfo).invoke()
    }
}
