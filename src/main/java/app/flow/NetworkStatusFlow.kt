/*
 * Adapts NetworkStatusCollector's Boolean stream into a flow that passes on only true values.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits true once when the network is connected; when offline it runs [disconnect] and emits
 * nothing, so what is collected after it does not run.
 */
fun networkStatusFlow(disconnect: () -> Unit): Flow<Boolean> = flow {
    // Each false value is dropped here rather than emitted.
    NetworkStatusCollector(disconnect).collect { connected ->
        if (connected) emit(true)
    }
}
