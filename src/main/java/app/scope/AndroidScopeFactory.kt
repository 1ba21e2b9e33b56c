package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers

object AndroidScopeFactory {
    /**
     * Returns the scope right after launching, while block may still be running on the main
     * dispatcher. The job's completion cause, null on normal completion, is passed to the scope's
     * onCompletion.
     */
    fun launchScope(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        return AndroidScope(dispatcher = Dispatchers.Main).apply {
            val job = launch(EmptyCoroutineContext) el@{
                return@el block(this)
            }
            job.invokeOnCompletion { cause -> this.onCompletion(cause) }
        }
    }
}
