/*
 * Wraps a downstream collector and forwards only values that are true, dropping false ones.
 */
package app.setting.coroutines

import kotlinx.coroutines.flow.FlowCollector

/**
 * 协程流收集器包装器，只向下游收集器收集 true 值 (FilterCollector)
 */
class FilterCollector<T>(val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws if a value is null or not a Boolean, whatever T is declared as.
        if (value as Boolean) {
            collector.emit(value)
        }
    }
}
