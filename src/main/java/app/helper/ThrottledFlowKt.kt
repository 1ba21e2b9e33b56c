/*
 * Builds a cold ticker flow on delay, so each collector gets its own counter from start. Each
 * delay begins only after the collector has handled the value, so the time spent handling it adds
 * to the gap.
 */
package app.helper

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits a counter (from start, one up per tick) every interval; with emitFirst the first value comes
 * at once, else after one interval. Runs until the collector is cancelled.
 */
fun createThrottledFlowWithTimeout(
    interval: Long,
    unit: TimeUnit,
    emitFirst: Boolean = true,
    start: Long = 0,
): Flow<Long> = flow {
    // toMillis truncates, so an interval below one millisecond becomes 0 and ticks come as fast as
    // the collector takes them.
    val millis = unit.toMillis(interval)
    var count = start
    if (!emitFirst) delay(millis)
    while (true) {
        // Example: start 5 with emitFirst false and 1 second emits 5 at 1 s, 6 at about 2 s, and
        // so on.
        emit(count++)
        delay(millis)
    }
}

/** A tick flow every this many units (see createThrottledFlowWithTimeout). */
fun Long.throttle(unit: TimeUnit, emitFirst: Boolean = true): Flow<Long> =
    createThrottledFlowWithTimeout(this, unit, emitFirst)
