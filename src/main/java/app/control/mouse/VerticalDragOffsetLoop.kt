/*
 * Repeatedly shifts the stored offset horizontally every 10 ms while a shared flag stays set,
 * stopping at a limit derived from the surface size.
 */
package app.control.mouse

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetX
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getShorterSide
import app.gesture.custom.updateOffset
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.verticalDragOffsetLoop(
    isScrollStart: Ref.BooleanRef,
    input: State<InputGestures>,
    inputChange: Long,
    maxOffsetX: Float,
    inputState: MutableStateFlow<InputGestures>,
) {
    // Another holder of this Ref can clear the flag to end the loop after its current step.
    isScrollStart.element = true
    val surfaceHeight = input.getScaledSurfaceHeight()
    // The full travel is twice getDragMaxExtent(), plus the scaled surface height, minus the
    // shorter side; half of it is the bound on each side.
    val maxHeight = (getDragMaxExtent() * 2) + surfaceHeight - getShorterSide()
    while (isScrollStart.element) {
        // The loop stops once -offsetX reaches half the travel, or when the x of
        // mouseOffsetChange(inputChange) is at most maxOffsetX.
        if (!(-input.getOffsetX() < maxHeight / 2) || input.mouseOffsetChange(inputChange).x <= maxOffsetX) break
        var targetPoint = input.getOffset() + input.getScale() * MouseDragHorizontalInset
        // With a travel of 400, a target x of -230 is raised to -200.
        if (targetPoint.x < -(maxHeight / 2)) {
            targetPoint = targetPoint.copy(
                x = -(maxHeight / 2)
            )
        }
        inputState.updateOffset(targetPoint)
        // Spaces out the updates and suspends, so other coroutines and flag changes get a chance
        // to run.
        delay(10)
    }
}
