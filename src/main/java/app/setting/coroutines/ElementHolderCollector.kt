/*
 * Stores each value collected from a flow in a shared Ref holder, so the caller can read the last
 * one after collection ends.
 */
package app.setting.coroutines

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 协程流收集器，将收集的值赋给持有者元素 (ElementHolderCollector)
 */
class ElementHolderCollector(
    val holder: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        holder.element = value
    }
}
