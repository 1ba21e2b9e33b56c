/*
 * Runs the roller while a drag lasts: each drag start launches PointerRollerCoroutine in the given
 * scope, and drag end or cancel stops it. The drag deltas are ignored, since the roller reads its
 * position from the input and pointer states.
 */
package app.pointer.drag

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gesture.custom.ControllerHolder
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun PointerInputScope.PointerRollerCoroutine2(
    pointerRollerMode: PointerRollerMode,
    rollerJob: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    input: State<InputGestures>,
    pointerState: State<PointerState>,
    controller: ControllerHolder
) {
    // In Center mode no drag detector is installed at all.
    if (pointerRollerMode == PointerRollerMode.Center) return

    detectDragGestures(
        onDragStart = { offset ->
            rollerJob.element?.cancel()
            rollerJob.element = scope.launch {
                PointerRollerCoroutine(
                    input,
                    pointerState,
                    pointerRollerMode,
                    controller
                )
            }
        },
        onDragEnd = {
            rollerJob.element?.cancel()
        },
        onDragCancel = {
            rollerJob.element?.cancel()
        }
    ) { _, _ ->
    }
}
