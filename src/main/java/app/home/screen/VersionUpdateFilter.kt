/*
 * Collector that passes on only values that are true, dropping false and null.
 */
package app.home.screen

import kotlinx.coroutines.flow.FlowCollector

class VersionUpdateFilter<T>(downstream: FlowCollector<T>) : FlowCollector<T> {
    val downstream: FlowCollector<T> = downstream

    override suspend fun emit(value: T) {
        // A value that is not a Boolean makes this cast throw.
        if ((value as Boolean?) == true) {
            downstream.emit(value)
        }
    }
}
