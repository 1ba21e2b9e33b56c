package app.connect.relay

import kotlinx.coroutines.flow.FlowCollector

internal class IntFilterCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Non-numeric values throw; a count of rows removed, none or some, passes.
        if ((value as Number).toInt() >= 0) {
            upstream.emit(value)
        }
    }
}
