package app.drawer.sliding

import cn.i4.remote.component.reorderable.StartDrag
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.Modifier

// Sends a StartDrag for the pressed item once a long press follows the first down event.
fun detectReorderState(state: ListDrawerStateHolder): Modifier =
    Modifier.pointerInput(Unit) {
        forEachGesture {
            val down = awaitPointerEventScope {
                // With requireUnconsumed = false, a down already consumed by a child still starts
                // the check.
                awaitFirstDown(requireUnconsumed = false)
            }

            val result = awaitLongPressOrCancellation(down)

            // Null means the press ended before the long press, so nothing is sent.
            if (result != null) {
                state.startDragChannel.trySend(StartDrag(down.id))
            }
        }
    }
