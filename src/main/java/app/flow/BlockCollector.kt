package app.flow

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Runs [block] for every emitted value inside [context].
 */
internal class BlockCollector(
    val context: CoroutineContext,
    val block: suspend (Any?) -> Unit
) : FlowCollector<Any?> {

    /**
     * Each value is handled in context before emit returns, so upstream waits for block to finish.
     */
    override suspend fun emit(value: Any?) {
        withContext(context) { block(value) }
    }
}
