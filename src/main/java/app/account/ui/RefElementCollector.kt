/*
 * Flow collector that keeps only the latest emitted value in a shared reference.
 */
package app.account.ui

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores each emitted value in [elementRef].
 */
internal class RefElementCollector(private val elementRef: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        elementRef.element = value
    }
}
