/*
 * Builds a drag gesture on this pointer scope from three callbacks: a recorder that stores a
 * position, a tap handler that compares a later position with it, and a move handler that shifts
 * the cursor within width and height.
 */
package app.control.mouse

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.dragGestureScope
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

suspend fun PointerInputScope.dragEdgeLoop(
    input: MutableState<InputGestures>,
    inputState: MutableStateFlow<InputGestures>,
    controller: GestureInputHolder,
    scope: CoroutineScope,
    width: Float,
    height: Float
) {
    // Last recorded tap position, shared by the recorder and the tap handler
    val tap = Ref.LongRef()
    // Offset.Unspecified has NaN coordinates, so the tap handler's equality check fails until the
    // recorder writes a real position.
    tap.element = Offset.Unspecified.packedValue
    dragGestureScope(
        DragEdgeTapRecorder(tap),
        DragEdgeTapHandler(tap, input, inputState, controller, scope),
        DragEdgeMoveHandler(input, inputState, width, height)
    )
}
