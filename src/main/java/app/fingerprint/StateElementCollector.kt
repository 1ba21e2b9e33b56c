/*
 * Writes each emitted value into the shared holder, and a later emission overwrites the earlier
 * one.
 */
package app.fingerprint

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class StateElementCollector(
    val holder: Ref.ObjectRef<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        holder.element = value
    }
}
