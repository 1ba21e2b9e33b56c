/*
 * Adapts a suspend block into a Flow: every collect call runs the block again with that collector,
 * so the flow emits only what the block emits in that run.
 */
package app.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that runs [block] against the collector on every collection.
 */
class ResultFlow<T>(private val block: suspend (FlowCollector<T>) -> Unit) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        block(collector)
    }
}
