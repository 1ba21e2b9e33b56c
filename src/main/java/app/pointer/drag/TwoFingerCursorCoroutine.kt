/*
 * Sends the cursor offset once, after a 300 ms delay, and then clears the stored two-finger job.
 */
package app.pointer.drag

import androidx.compose.runtime.State
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import remote.listener.DeviceControlListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun CoroutineScope.TwoFingerCursorCoroutine(
    inputController: DeviceControlListener,
    input: State<InputGestures>,
    pointerState: State<PointerState>,
    twoFingerScope: Ref.ObjectRef<Job?>
) {
    // If the coroutine is cancelled during this wait, nothing is sent.
    delay(300)
    val offset = computeCursorOffset(input, pointerState)

    inputController.sendInputEvent(offset)
    // Clears the shared reference after sending so later code sees no pending two-finger job.
    twoFingerScope.element?.cancel()
    twoFingerScope.element = null
}
