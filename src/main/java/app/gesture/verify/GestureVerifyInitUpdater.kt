/*
 * Update function that returns a copy of the verify UI state with the lock back in Init and
 * newLock set.
 */
package app.gesture.verify

import app.comparators.ProcessState
import cn.i4.security.ui.page.gesture_verify.GestureVerifyUIState

object GestureVerifyInitUpdater : (GestureVerifyUIState) -> GestureVerifyUIState {
    override fun invoke(it: GestureVerifyUIState) =
        it.copy(
            lockState = ProcessState.Init,
            newLock = true
        )
}
