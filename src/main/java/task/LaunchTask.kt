package task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts block in a scope of its own on the given context. The block runs until it ends or the
 * returned job is cancelled; nothing else holds it.
 */
fun launchTask(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = CoroutineScope(context).launch(block = block)
