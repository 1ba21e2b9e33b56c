package app.user.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only values that are six characters long.
 */
private class SmsCodeLengthFilter<T : String>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    /**
     * Values of any other length, including empty ones, are dropped silently.
     */
    override suspend fun emit(value: T) {
        if (value.length == 6) {
            downstream.emit(value)
        }
    }
}
