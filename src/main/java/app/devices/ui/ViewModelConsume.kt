/*
 * A suspend wrapper that prints, logs and forwards any Exception the block throws.
 */
package app.devices.ui

import com.blankj.utilcode.util.LogUtils

/** Runs [block]; an exception is logged and handed to [onError] instead of ending the caller's coroutine. */
internal suspend fun viewModelConsume(block: suspend () -> Unit, onError: (Exception) -> Unit = {}) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        // The default callback does nothing, so the log is all that remains.
        onError(e)
    }
}
