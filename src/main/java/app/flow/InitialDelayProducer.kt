/*
 * Suspends for the initial delay and emits nothing to the collector.
 */
package app.flow

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class InitialDelayProducer(
    private val initDelay: Long,
    private val unit: TimeUnit
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Sub-millisecond delays truncate to zero.
        delay(unit.toMillis(initDelay))
    }
}
