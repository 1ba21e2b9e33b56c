/*
 * Fire-and-forget launcher on an app-wide scope bound to the main thread. Its supervisor job lets
 * one failed block end without cancelling the others.
 */
package app.helper

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Scope of work that outlives a screen (connection, heartbeats, timers); one failure does not stop the rest. */
private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/**
 * Runs block on the main thread of the app scope. An exception of the block is logged and handed
 * to errorBlock; cancellation passes through.
 */
fun launchBlock(
    errorBlock: ((Exception) -> Boolean)? = null,
    block: suspend CoroutineScope.() -> Unit,
): Job = appScope.launch {
    try {
        block()
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        // The Boolean returned by errorBlock is ignored. Only Exceptions reach it; other
        // Throwables such as Errors propagate to the scope.
        errorBlock?.invoke(e)
    }
}
