/*
 * Raises the gesture offset's x by a scaled step every 10 ms while the drag's mouse offset change
 * stays below limitStart. It stops at a padding bound or when the shared flag is cleared.
 */
package app.control.mouse

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import cn.i4.control.ui.page.control.gesture.InputGestures
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetX
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.updateOffset
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun ScrollEndDragCoroutine(
    isScrollEnd: Ref.BooleanRef,
    input: State<InputGestures>,
    inputChange: Offset,
    limitStart: Float,
    inputState: MutableStateFlow<InputGestures>,
) {
    isScrollEnd.element = true
    // Half the excess of the scaled height over the adjusted longer side, floored at 0. For
    // example, 800 against 1000 gives -100, so the result is 0.
    val rightWrappedPadding = max((input.getScaledSurfaceHeight() - getAdjustedLongerSide()) / 2, 0f)

    // The BooleanRef is shared with the caller, which can set it to false to end the loop between
    // steps.
    while (isScrollEnd.element &&
        (input.getOffsetX()) < rightWrappedPadding &&
        !((mouseOffsetChange(input, inputChange).x) >= limitStart)) {
        val newOffset = input.getOffset() + (input.getScale() * MouseDragHorizontalInset)
        // Adjust if the x value of the new offset exceeds the right boundary
        var x = newOffset.x
        if (x > rightWrappedPadding) {
            x = rightWrappedPadding
        }
        inputState.updateOffset(newOffset.copy(x = x))
        delay(10)
    }
}
