/*
 * Runs an action after fifteen seconds unless its job is cancelled first. The timers map holds at
 * most one pending job per TransferErrorKind, and scheduling a kind again cancels its earlier job.
 * Jobs run on the main dispatcher.
 */
package app.transfer

import app.transfer.result.TransferErrorKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One pending timeout per request kind; the reply cancels it, otherwise the action runs.
 */
object TimeoutRegistry {
    const val TIMEOUT_MILLIS = 15_000L
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val timers: HashMap<TransferErrorKind, Job> = HashMap()

    fun schedule(kind: TransferErrorKind, action: () -> Unit) {
        timers.remove(kind)?.cancel()
        timers[kind] = scope.launch {
            delay(TIMEOUT_MILLIS)
            // Dropping the entry first means a schedule call made from inside the action cannot
            // cancel this running job.
            timers.remove(kind)
            action()
        }
    }
}
