package app.helper

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take

/** Ticks 0, 1, ..., maxCount, one every [intervals] [unit]s (countdowns). */
fun createThrottledFlowWithDefaults(
    intervals: Long,
    maxCount: Long,
    unit: TimeUnit,
    emitFirst: Boolean = true,
): Flow<Long> = createThrottledFlowWithTimeout(intervals, unit, emitFirst).take((maxCount + 1).toInt())
