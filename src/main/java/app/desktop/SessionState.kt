package app.desktop

import app.connect.RemoteConnection

/**
 * Process-wide session data with no synchronization on either field.
 */
object SessionState {
    var statusText: String = ""
    var activeConnection: RemoteConnection? = null
}
