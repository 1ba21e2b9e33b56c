package app.flow

import app.functions2.NullaryFunction
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the current connectivity state, calling [disconnect] first when offline.
 */
class NetworkStatusCollector(
    private val disconnect: NullaryFunction<Unit>?,
) {
    suspend fun collect(collector: FlowCollector<Boolean>) {
        // Connectivity is read once per collect call, not watched.
        val connected = NetworkUtils.isConnected()
        if (!connected) {
            // The disconnect hook runs before the false value is emitted.
            disconnect?.invoke()
        }
        collector.emit(connected)
    }
}
