package app.flow

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits [count] ticks, one every [period]; each tick carries the elapsed time in [unit].
 * With [initEmit] a leading 0 is emitted before the first wait.
 */
internal class IntervalFlowProducer(
    private val initEmit: Boolean,
    private val count: Int,
    private val unit: TimeUnit,
    private val period: Long
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        if (initEmit) {
            collector.emit(0L)
        }
        // Zero count emits nothing beyond the optional leading 0.
        repeat(count) {
            // Each wait is the period converted to milliseconds; sub-millisecond periods round
            // down to no wait.
            delay(unit.toMillis(period))
            // Ticks carry period times the tick number, in the given unit, e.g. period 5 emits 5,
            // 10, 15.
            collector.emit(period * (it + 1))
        }
    }
}
