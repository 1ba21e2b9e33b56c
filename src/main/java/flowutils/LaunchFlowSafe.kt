/*
 * Splits a flow into a side effect for one sentinel value and a stream of all other values.
 */
package flowutils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

/**
 * Runs [onMatch] for each value equal to [match] and passes on only the other values; the upstream
 * runs in [context] when one is given.
 */
fun <T> launchFlowSafe(
    flow: Flow<T>,
    match: T,
    context: CoroutineContext?,
    onMatch: suspend (T) -> Unit,
): Flow<T> {
    // flowOn affects only the operators before it, so onMatch and the filter run in the
    // collector's context.
    val upstream = if (context != null) flow.flowOn(context) else flow
    // Uses ==, so with match 0 and values 1, 0, 2, onMatch runs once and the collector gets 1 and
    // 2.
    return upstream.onEach { if (it == match) onMatch(it) }.filter { it != match }
}
