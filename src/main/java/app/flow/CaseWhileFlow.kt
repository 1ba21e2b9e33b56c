package app.flow

import app.functions2.UnaryFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs [transform] for every value matching [predicate] (inside [context] when one
 * is given, otherwise inline) and then forwards every value unchanged downstream.
 */
class CaseWhileFlow<T>(
    private val source: Flow<T>,
    private val predicate: UnaryFunction<T, Boolean>,
    private val context: CoroutineContext?,
    private val transform: suspend (T) -> Unit,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(
            CaseWhileCollector(
                downstream = collector,
                predicate = predicate,
                context = context,
                transform = transform,
            )
        )
    }

    private class CaseWhileCollector<T>(
        private val downstream: FlowCollector<T>,
        private val predicate: UnaryFunction<T, Boolean>,
        private val context: CoroutineContext?,
        private val transform: suspend (T) -> Unit,
    ) : FlowCollector<T> {
        /**
         * The transform finishes before the value is forwarded, so downstream sees values in
         * order, each after its side effect.
         */
        override suspend fun emit(value: T) {
            if (predicate.invoke(value)) {
                val ctx = context
                if (ctx != null) {
                    // withContext suspends until the transform completes, so switching context
                    // does not let emission run ahead.
                    withContext(ctx) {
                        transform(value)
                    }
                } else {
                    transform(value)
                }
            }
            // Forwarded whether or not the predicate matched; the flow never filters or alters
            // values.
            downstream.emit(value)
        }
    }
}

/** Runs [transform] for each value matching [predicate]; every value still goes downstream. */
fun <T> Flow<T>.caseWhile(predicate: T.() -> Boolean, transform: suspend (T) -> Unit): CaseWhileFlow<T> =
    CaseWhileFlow(this, predicate, null, transform)

/** Runs [transform] inside [context] for each value equal to [value]. */
fun <T> Flow<T>.caseWhile(value: T, context: CoroutineContext, transform: suspend (T) -> Unit): CaseWhileFlow<T> =
    CaseWhileFlow(this, { it == value }, context, transform)

@JvmName("caseWhileOf")
fun <T> caseWhile(upstream: Flow<T>, predicate: T.() -> Boolean, block: suspend (T) -> Unit): CaseWhileFlow<T> =
    upstream.caseWhile(predicate, block)
