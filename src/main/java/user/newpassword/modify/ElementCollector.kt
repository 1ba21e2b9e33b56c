/*
 * Flow collector that writes each emitted value into a shared reference, so the last emission
 * remains readable afterwards.
 */
package user.newpassword.modify

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ElementCollector(
    private val ref: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        ref.element = value
    }
}
