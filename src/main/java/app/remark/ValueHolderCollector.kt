/*
 * Collector that overwrites the holder with each value, so only the last one is kept.
 */
package app.remark

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ValueHolderCollector(
    val holder: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        holder.element = value
    }
}
