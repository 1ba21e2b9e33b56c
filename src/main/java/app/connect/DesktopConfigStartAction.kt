/*
 * Sends a session response built from the current verify info as a DesktopConfigRequest packet,
 * then dispatches the connect state. RemoteState.connecting stays true for both the send and the
 * dispatch and is cleared afterwards.
 */
package app.connect

import app.desktop.state.ConnectStateDispatcher
import app.remote.handshake.RemoteState
import app.remote.protocol.MessageType
import app.state.RemoteControlState

class DesktopConfigStartAction(private val remoteState: RemoteControlState) : () -> Unit {
    override fun invoke() {
        RemoteState.connecting = true
        RemoteState.sendPacket(
            ConnectMessages.sendSessionResponse(remoteState.verifyInfo),
            MessageType.DesktopConfigRequest
        )
        ConnectStateDispatcher.dispatchConnectState(remoteState)
        RemoteState.connecting = false
    }
}
