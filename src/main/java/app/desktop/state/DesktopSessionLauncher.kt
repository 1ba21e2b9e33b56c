/*
 * Copies the accepted verification into RemoteState, marks the video session connected, then
 * resets the heartbeat jobs.
 */
package app.desktop.state

import app.remote.handshake.RemoteState
import app.state.RemoteControlState

/** Starts the desktop session once the host accepted the verification: heartbeats and their watch. */
object DesktopSessionLauncher {
    fun launch(state: RemoteControlState) {
        RemoteState.verifyInfo = state.verifyInfo
        VideoSessionState.connected = true
        RemoteState.resetHeartbeatJobs(false)
    }
}
