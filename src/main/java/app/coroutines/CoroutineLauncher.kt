/*
 * Launches coroutine as a child of scope on dispatcher and returns its Job, so cancelling scope
 * cancels the block too.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts a suspend block in a scope on the given dispatcher. */
object CoroutineLauncher {
    fun launch(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        coroutine: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(dispatcher, block = coroutine)
}
