/*
 * Collects a flow in the caller's context but runs each value's action in another context. The
 * next value is taken only after the action for the current one returns.
 */
package app.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Collects the flow and runs [action] for each value inside [context]. */
suspend fun <T> Flow<T>.collectOn(context: CoroutineContext, action: suspend (T) -> Unit) {
    collect { value -> withContext(context) { action(value) } }
}

/**
 * Same as the extension, but called as a plain function. The JvmName is needed because both
 * compile to the same JVM signature.
 */
@JvmName("collectFlowOn")
suspend fun <T> collectOn(flow: Flow<T>, dispatcher: CoroutineContext, lambda: suspend (T) -> Unit) =
    flow.collectOn(dispatcher, lambda)
