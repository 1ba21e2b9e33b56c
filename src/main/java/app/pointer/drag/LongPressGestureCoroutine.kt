/*
 * Runs drag detection for long-press cursor control, using Ref flags shared with the handler
 * started on each drag. A drag start resets the flags and swaps in a new longPressDragHandler job.
 * Later moves send the computed cursor offset, through setDisplayId on the first move and
 * setPingInterval on every move, until a long press is flagged. While scroll lock is on, neither
 * callback does anything.
 */
package app.pointer.drag

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import app.scope.AndroidScope
import app.scope.AndroidScopeFactory
import app.input.listener.scrollLockOn
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import remote.listener.DeviceControlListener
import kotlin.jvm.internal.Ref

suspend fun PointerInputScope.LongPressGestureCoroutine(
    isLongPress: Ref.BooleanRef,
    isLongDrag: Ref.BooleanRef,
    isStartLongDrag: Ref.BooleanRef,
    longPressJob: Ref.ObjectRef<AndroidScope?>,
    inputController: DeviceControlListener,
    input: State<InputGestures>,
    pointerState: State<PointerState>
) {
    detectDragGestures(
        onDragStart = { offset ->
            if (scrollLockOn.not()) {
                isLongPress.element = false
                isLongDrag.element = false
                // Arms the one-shot setDisplayId so it is sent only on the first move of this
                // drag.
                isStartLongDrag.element = true
                // Cancels any handler left from an earlier drag before replacing it, so only one
                // handler runs at a time.
                longPressJob.element?.cancel()
                longPressJob.element = AndroidScopeFactory.launchScope(
                    longPressDragHandler(
                        scope = this,
                        isLongDrag = isLongDrag,
                        isLongPress = isLongPress,
                        inputController = inputController,
                        input = input,
                        pointerState = pointerState
                    )
                )
            }
        },
        onDrag = { _, _ ->
            if (scrollLockOn.not()) {
                // Once isLongPress is true, further moves in this drag send nothing.
                if (isLongPress.element.not()) {
                    if (isStartLongDrag.element) {
                        inputController.setDisplayId(computeCursorOffset(input, pointerState))
                        isStartLongDrag.element = false
                    }
                    isLongDrag.element = true
                    inputController.setPingInterval(computeCursorOffset(input, pointerState))
                }
            }
        }
    )
}
