/*
 * Writes every emitted value into the shared holder, so after collection it holds the last
 * emission.
 */
package passwordlogin

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ValueCollector(private val target: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.element = value
    }
}
