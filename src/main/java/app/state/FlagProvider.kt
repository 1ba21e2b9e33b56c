/*
 * Contract for anything that exposes a read-only boolean connection state flow.
 */
package app.state

import kotlinx.coroutines.flow.StateFlow

interface FlagProvider {
    val connectedFlow: StateFlow<Boolean>
}
