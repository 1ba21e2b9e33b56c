/*
 * Wraps a collector and forwards only values that are non-empty lists; anything else is dropped.
 */
package galnelio

import kotlinx.coroutines.flow.FlowCollector

class FilterListEmitter<T>(val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as? List<*>)?.isNotEmpty() == true) {
            upstream.emit(value)
        }
    }
}
