package app.flow

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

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

/** Emits once, after waiting [delay] in [unit]. */
fun delayedEmit(delay: Long, unit: TimeUnit): Flow<Any?> = flow { DelayedEmitProducer(delay, unit)(this) }
