/*
 * Writes each emitted value into the shared Ref, so the last emission remains.
 */
package app.devices.ui

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class StateRefCollector(protected val target: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.element = value
    }
}
