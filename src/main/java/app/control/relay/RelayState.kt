/*
 * Sets the user-close flag in ConnectFlags and then hands off to RemoteState.connect, which does
 * the release. On a restart the flag is left as it is, so the close does not count as the user's.
 */
package app.control.relay

import app.connect.ConnectFlags
import app.remote.handshake.RemoteState

/** Ends the current relay session before a reconnect or an exit. */
object RelayState {
    /**
     * Releases the session's resources (sender, relay service, decoders, audio) off the main
     * thread. With [isRestart] the [task] runs right after the release, to connect again;
     * otherwise the close counts as the user's own and [task] runs at once.
     */
    fun dispatch(task: () -> Unit, isRestart: Boolean) {
        // The flag is set before RemoteState.connect, so it already holds while the release runs.
        if (!isRestart) {
            ConnectFlags.activeDisconnection = true
        }
        // RemoteState.connect is the app's own end of a session: it stops the foreground
        // RemoteControllerService and releases through destroy (task after the release on a
        // restart, at once otherwise).
        RemoteState.connect(task, isRestart)
    }
}
