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
class CaseWhileFlow(
    private val source: Flow<Any?>,
    private val predicate: UnaryFunction<Any?, Boolean>,
    private val context: CoroutineContext?,
    private val transform: suspend (Any?) -> Unit,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(
            CaseWhileCollector(
                downstream = collector,
                predicate = predicate,
                context = context,
                transform = transform,
            )
        )
    }

    private class CaseWhileCollector(
        private val downstream: FlowCollector<Any?>,
        private val predicate: UnaryFunction<Any?, Boolean>,
        private val context: CoroutineContext?,
        private val transform: suspend (Any?) -> Unit,
    ) : FlowCollector<Any?> {
        /**
         * The transform finishes before the value is forwarded, so downstream sees values in
         * order, each after its side effect.
         */
        override suspend fun emit(value: Any?) {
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
