/*
 * Collector that ignores each Boolean it receives, waits 500 ms, then emits Unit to the wrapped
 * collector.
 */
package app.control.actions

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayedFlowCollector(val upstream: FlowCollector<Unit>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        delay(500)
        upstream.emit(Unit)
    }
}
