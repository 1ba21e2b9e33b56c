/*
 * Reacts to a network result flag. For a session already in Succeeded whose verified operation is
 * Control, DemoMode or Command, the reconnect filter follows the flag, and a failure also marks
 * the session disconnected. A failure while isConnSuccess is false disables video and reports
 * NotNetwork.
 */
package app.control.viewmodel

import app.desktop.state.VideoSessionState
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.enums.ConnectStateValue
import remote.status.ConnectStatus
import remote.status.RemoteCommand

class ConnectionResultHandler(private val model: ControllerViewModel) :
    Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (model.uiState.value.connectState.state == ConnectStatus.Succeeded) {
            model.uiState.value.verifyInfo?.operate?.let { remoteCommand ->
                if (remoteCommand == RemoteCommand.Control || remoteCommand == RemoteCommand.DemoMode || remoteCommand == RemoteCommand.Command) {
                    if (!success) {
                        model.update(DisNetworkUpdate)
                    }
                    model.reconnectRepository.setFilterEnabled(success)
                }
            }
        }

        // Checked apart from the block above, so it also runs when verifyInfo or operate is null.
        if (!success && model.uiState.value.isConnSuccess.not()) {
            VideoSessionState.videoEnabled = false
            val status = ConnectStatus.NotNetwork
            model.onConnectStateChanged(ConnectStateValue(status, status.remark))
            // active is cleared only after the NotNetwork state has been reported.
            model.active = false
        }
    }
}
