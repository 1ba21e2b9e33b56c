package app.flow

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.FlowCollector

/**
 * Waits for [delay] and then emits the waited time in milliseconds.
 */
internal class DelayedEmitProducer(
    private val delay: Long,
    private val unit: TimeUnit
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val value = unit.toMillis(delay)
        // The emitted value is the converted millisecond wait, not the original delay in unit.
        kotlinx.coroutines.delay(value)
        collector.emit(value)
    }
}
