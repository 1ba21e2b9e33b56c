/*
 * Runs threadExecution in the caller's current context, then hands its result to callback inside
 * the given context.
 */
package app.common

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.launchCoroutine(
    threadExecution: () -> Any?,
    context: CoroutineContext,
    callback: (Any?) -> Unit
) {
    val fetchedData = threadExecution()
    withContext(context) {
        callback(fetchedData)
    }
}
