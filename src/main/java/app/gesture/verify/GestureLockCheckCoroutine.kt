/*
 * Applies the outcome of one gesture attempt to the verify view model. A miss flags an error and
 * lowers the remaining count. A match resets the count, finishes the lock and stops the verify
 * job, then either closes the lock or reinitialises the UI.
 */
package app.gesture.verify

import app.comparators.ProcessState
import cn.i4.security.ui.page.gesture_verify.GestureVerifyViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.update

suspend fun gestureLockCheckCoroutine(isMatched: Boolean, model: GestureVerifyViewModel, isCloseChannel: Boolean) {
    try {
        if (!isMatched) {
            model.updateLockState(ProcessState.Error)
            // a wrong gesture costs one attempt
            model.mutableUiState.update {
                it.copy(isError = true, remainingTimes = it.remainingTimes - 1)
            }
            // Forwards the remaining count read from uiState after the decrement above.
            model.updateRemainingTimes(model.uiState.value.remainingTimes)
        } else {
            model.updateRemainingTimes(4)
            model.updateLockState(ProcessState.Finish)
            // Nothing is cancelled when verifyJob is null.
            model.verifyJob?.cancel()
            if (isCloseChannel) {
                model.closeGestureLock()
            } else {
                model.updateState(GestureVerifyInitUpdater)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
