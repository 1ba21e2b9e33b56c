/*
 * Puts the route's entry into the control view model and starts its connect once per session. When
 * the screen is shown again, the entry is already set, so the running session is left alone.
 */
package app.ui.surface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.control.actions.VerifyInfoAction
import app.control.status.RemoteStatusFlags
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.VerifyInfo

/**
 * Starts the session of the control screen: puts the route's [verifyInfo] into the UI state and
 * runs the connect (network check, pairing, relay) for it, once: when the screen comes back (e.g.
 * from Control_Verify, whose entry is sent to the PC in the same session) the session goes on.
 */
@Composable
fun SyncVerifyInfo(viewModel: ControllerViewModel, verifyInfo: VerifyInfo) {
    LaunchedEffect(viewModel) {
        // A non-null entry means this session has already started, so nothing is reset or sent
        // again.
        if (viewModel.uiState.value.verifyInfo != null) return@LaunchedEffect
        RemoteStatusFlags.isDisconnecting = false
        viewModel.update { copy(verifyInfo = verifyInfo) }
        VerifyInfoAction(viewModel, verifyInfo).invoke()
    }
}
