/*
 * Collector that overwrites the Ref's element with every emitted value, keeping only the latest.
 */
package app.devices.ui

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class StateRefSetter(private val target: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.element = value
    }
}
