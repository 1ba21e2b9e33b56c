package app.control.relay

import app.connect.ConnectFlags
import app.helper.launchBlock
import app.remote.handshake.destroy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Ends the current relay session before a reconnect or an exit. */
object RelayState {
    /**
     * Releases the session's resources (sender, relay service, decoders, audio) off the main
     * thread. With [isRestart] the [task] runs right after the release, to connect again;
     * otherwise the close counts as the user's own and [task] runs on the main thread once the
     * release has finished.
     */
    fun dispatch(task: () -> Unit, isRestart: Boolean) {
        if (!isRestart) {
            ConnectFlags.activeDisconnection = true
        }
        launchBlock {
            withContext(Dispatchers.IO) { destroy(isRestart, task) }
            if (!isRestart) {
                withContext(Dispatchers.Main) { task() }
            }
        }
    }
}
