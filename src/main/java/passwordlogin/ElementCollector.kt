/*
 * Keeps the latest emitted value in the shared holder; each emission overwrites the previous one.
 */
package passwordlogin

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ElementCollector(private val target: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.element = value
    }
}
