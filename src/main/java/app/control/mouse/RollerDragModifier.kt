/*
 * Attaches a pointer handler that passes the controller, its collected gesture state, the roller
 * callback and an offset to mouseDragMove.
 */
package app.control.mouse

import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import app.gesture.custom.GestureInputHolder

fun Modifier.rollerDragModifier(
    controller: GestureInputHolder,
    rollerChange: (isFlipping: Boolean) -> Unit,
    offset: State<Offset>
): Modifier = composed {
    val input = controller.gestureStateFlow.collectAsState()
    // With a Unit key the block is not restarted on recomposition. It reads the State object
    // rather than a captured value, so it still sees updates.
    pointerInput(Unit) {
        mouseDragMove(
            controller = controller,
            inputGestures = input,
            rollerChange = rollerChange,
            offset = offset
        )
    }
}
