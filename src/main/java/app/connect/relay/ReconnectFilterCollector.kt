package app.connect.relay

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectFilterCollector<T>(
    private val filterState: Ref.BooleanRef,
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {

    // Values pass through only while the flag is not set.
    override suspend fun emit(value: T) {
        // The cast throws for non-numeric values even though the number itself is unused.
        value as Number
        value.toLong()
        // The flag is read at each emit, so setting it later stops values already in flight.
        if (!filterState.element) {
            upstream.emit(value)
        }
    }
}
