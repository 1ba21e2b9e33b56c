package app.flow

import app.functions2.NullaryFunction
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [source] and forwards its values only if the network was connected
 * when collection started; otherwise calls [disconnect] for each value instead.
 */
class NetworkDetectCollector(
    private val source: Flow<Any?>,
    private val disconnect: NullaryFunction<Unit>,
) {
    /**
     * Connectivity is sampled once at start; a later reconnect or drop does not change gating for
     * this collection.
     */
    suspend fun collect(collector: FlowCollector<Any?>) {
        val connected = NetworkUtils.isConnected()
        source.collect(NetworkGateCollector(connected, disconnect, collector))
    }

    private class NetworkGateCollector(
        private val connected: Boolean,
        private val disconnect: NullaryFunction<Unit>,
        private val downstream: FlowCollector<Any?>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // When offline, every value is swallowed and triggers disconnect once per value, so
            // ten values mean ten calls.
            if (!connected) {
                disconnect.invoke()
                return
            }
            downstream.emit(value)
        }
    }
}
