package app.flow

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the most recently emitted value in [ref].
 */
internal class RefCollector(
    val ref: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only the last value survives; earlier emissions are overwritten without being kept.
        ref.element = value
    }
}
