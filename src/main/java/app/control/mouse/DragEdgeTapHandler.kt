/*
 * Decides what to do with a position sent by the drag gesture. It either treats the position as a
 * tap, or starts a coroutine that moves the cursor toward an edge.
 */
package app.control.mouse

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.clearNoAction
import app.gesture.custom.getMouseOffset2
import app.gesture.custom.setMouseActive
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class DragEdgeTapHandler constructor(private val tap: Ref.LongRef, private val input: MutableState<InputGestures>, private val inputState: MutableStateFlow<InputGestures>, private val controller: GestureInputHolder, private val scope: CoroutineScope) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        val nowTapValue = Offset(tap.element)
        // A tap needs an exact match with the recorded position and no running mouse animation. In
        // that case the mouse is activated, the controller is cleared, and no coroutine is
        // launched.
        if (nowTapValue.x == it.x && nowTapValue.y == it.y && !input.value.mouseAnimState) {
            inputState.setMouseActive(true)
            controller.clearNoAction()
            return
        }
        // Current mouse offset minus the position: (100, 50) minus (30, 20) gives (70, 30), which
        // is packed into a Long.
        val newValue: Offset = input.getMouseOffset2() - it
        scope.launch {
            dragEdgeStepLoop(input, inputState, newValue.packedValue)
        }
    }
}
