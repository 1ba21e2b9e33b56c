/*
 * Holds a shared status text and the job of the active connection, if any.
 */
package app.desktop

import kotlinx.coroutines.Job

object SessionState {
    var statusText: String = ""
    var activeConnection: Job? = null
}
