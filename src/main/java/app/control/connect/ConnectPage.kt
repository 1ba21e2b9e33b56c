/*
 * Shows the connect-status page and wires up its back, retry, cancel and update actions.
 */
package app.control.connect

import androidx.compose.runtime.Composable
import app.control.actions.VerifyInfoAction
import app.control.relay.RelayState
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.control.ui.page.control.state.ControllerUIState
import remote.status.ConnectStatus
import remote.status.RemoteCommand

/**
 * The connect-status page drawn over the control screen until the connection has succeeded.
 * Its update button connects again with a version-update command, which makes the host update
 * its client.
 */
@Composable
fun ConnectPage(
    viewModel: ControllerViewModel,
    uiState: ControllerUIState,
    backClick: () -> Unit,
    retryClick: () -> Unit,
    cancelClick: () -> Unit,
) {
    // Draws nothing once the state is Succeeded, so the page disappears as soon as the state
    // changes.
    if (uiState.connectState.state == ConnectStatus.Succeeded) return
    ControlPage(
        uiState = uiState,
        remoteSave = viewModel.remoteSave,
        backClick = backClick,
        retryClick = retryClick,
        cancelClick = cancelClick,
        versionUpdate = {
            uiState.verifyInfo?.let { info ->
                info.operate = RemoteCommand.VersionUpdate
                // Switching to Connecting before the dispatch shows progress at once. The verify
                // info was changed in place, so the same object now carries VersionUpdate for
                // later use too.
                viewModel.updateConnectState(ConnectStatus.Connecting)
                // Dispatches a new verify action with the updated info; when there is no verify
                // info yet, the button does nothing.
                RelayState.dispatch(VerifyInfoAction(viewModel, info), true)
            }
        },
    )
}
