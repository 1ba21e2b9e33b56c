/*
 * Overwrites the shared ref on every emission, so after collection it holds the last value.
 */
package galnelio

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把收到的值写入引用
 */
internal class ElementRefCollector(
    private val stateHolder: Ref.ObjectRef<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        stateHolder.element = value
    }
}
