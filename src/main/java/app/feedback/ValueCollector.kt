/*
 * Overwrites the ref on each emit, so once collection ends it holds the last value emitted.
 */
package app.feedback

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把每个新值保存到 ObjectRef，方便在流结束后检查是否收到过值。
 */
internal class ValueCollector(
    private val target: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.element = value
    }
}
