/*
 * Passes on only the non-negative values from the delete-mapping flow, using IntFilterCollector on
 * each collection.
 */
package app.connect.relay

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntFilterFlow(
    private val upstream: DeviceDeleteMapper
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntFilterCollector(collector))
    }
}
