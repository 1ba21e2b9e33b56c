/*
 * Runs a background computation on the IO dispatcher and delivers its result on the main thread,
 * in a global scope tied to no screen.
 */
package app.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs [block] on the IO dispatcher, then hands its result to [mainBlock] on the main thread. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun <T> launchInContext(block: suspend CoroutineScope.() -> T, mainBlock: (T) -> Unit): Job =
    GlobalScope.launch(Dispatchers.IO) {
        val value = block()
        // If block throws or the Job is cancelled, mainBlock never runs.
        withContext(Dispatchers.Main) { mainBlock(value) }
    }
