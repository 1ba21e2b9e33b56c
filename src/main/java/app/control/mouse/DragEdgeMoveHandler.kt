/*
 * Moves the cursor by each drag delta and keeps both axes inside the surface, less the inset from
 * getDragStartInset(), before storing the result through updateBoundary.
 */
package app.control.mouse

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.gesture.custom.getMouseOffset2
import app.gesture.custom.updateBoundary
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class DragEdgeMoveHandler constructor(private val input: MutableState<InputGestures>, private val inputState: MutableStateFlow<InputGestures>, private val width: Float, private val height: Float) : (CoroutineScope, Offset) -> Unit {
    override fun invoke(scope: CoroutineScope, it: Offset) {
        // The new position is the current mouse offset plus the delta. For example, (990, 40) plus
        // (30, -50) gives (1020, -10); each coordinate is then passed to clamp with a lower bound
        // of 0.
        val newValue: Offset = input.getMouseOffset2() + it
        inputState.updateBoundary(
            newValue.x.clamp(0.0f, width - getDragStartInset()),
            newValue.y.clamp(0.0f, height - getDragStartInset())
        )
    }
}
