/*
 * Forwards only six-character strings to the wrapped collector and drops other lengths; a value
 * that is not a String fails the cast.
 */
package app.sms.verify

import kotlinx.coroutines.flow.FlowCollector

class SixDigitFilterFlow<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as String).length == 6)
            upstream.emit(value)
    }
}
