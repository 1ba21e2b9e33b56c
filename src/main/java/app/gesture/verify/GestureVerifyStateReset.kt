/*
 * Update function that copies the verify UI state with its error flag turned off.
 */
package app.gesture.verify

import cn.i4.security.ui.page.gesture_verify.GestureVerifyUIState

object GestureVerifyStateReset : (GestureVerifyUIState) -> GestureVerifyUIState {
    override fun invoke(it: GestureVerifyUIState) =
        it.copy(isError = false)
}
