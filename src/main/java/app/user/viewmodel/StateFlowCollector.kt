/*
 * Stores each emitted value in the shared reference, so after collection it holds the last value
 * emitted.
 */
package app.user.viewmodel

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class StateFlowCollector<T>(
    private val unregistered: Ref.ObjectRef<T>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    unregistered.element = value
  }
}
