/*
 * Suspending entry point that hands a packed offset to snapCursorToEdge. DragEdgeTapHandler runs
 * it in a launched coroutine.
 */
package app.control.mouse

import androidx.compose.runtime.MutableState
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun dragEdgeStepLoop(
    input: MutableState<InputGestures>,
    inputState: MutableStateFlow<InputGestures>,
    nextPos: Long
) {
    snapCursorToEdge(input, inputState, nextPos)
}
