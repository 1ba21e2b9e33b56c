/*
 * Each collection of the wrapper collects the source through a new filtering collector, so false
 * values are dropped with no signal downstream.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the `true` values of [source] to the downstream collector.
 */
class BooleanFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilterCollector(collector))
    }

    private class FilterCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                // The value forwarded here is always true.
                downstream.emit(value)
            }
        }
    }
}
