/*
 * Sets target.element on each emission; with no emissions the Ref keeps its previous content.
 */
package app.devices.ui

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class StateRefWriter(
    private val target: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.element = value
    }
}
