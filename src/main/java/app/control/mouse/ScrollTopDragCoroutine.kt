/*
 * Raises the gesture offset's y by a scaled step every 10 ms while the mouse offset change's y
 * stays negative. It stops at the top bound or when the shared flag is cleared.
 */
package app.control.mouse

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import cn.i4.control.ui.page.control.gesture.InputGestures
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetY
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getShorterSide
import app.gesture.custom.updateOffset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun ScrollTopDragCoroutine(
    isScrollTop: Ref.BooleanRef,
    input: State<InputGestures>,
    inputChange: Offset,
    inputState: MutableStateFlow<InputGestures>,
) {
    isScrollTop.element = true
    // Holds the full excess of the scaled width over the shorter side, and the checks use half of
    // it. For example, 1200 and 1000 give 200, so the limit is 100.
    val topWrappedPadding = input.getScaledSurfaceWidth() - getShorterSide()

    while (isScrollTop.element &&
        input.getOffsetY() < topWrappedPadding / 2 &&
        !(mouseOffsetChange(input, inputChange).y >= 0f))
    {
        val newOffset = input.getOffset() + input.getScale() * MouseDragVerticalInset
        // Adjust if the y value of the new offset exceeds the top boundary
        var y = newOffset.y
        // With y at 95 and a step of 10, the result 105 is cut to 100, so the loop ends at the
        // next check.
        if (y > topWrappedPadding / 2) {
            y = topWrappedPadding / 2
        }
        inputState.updateOffset(newOffset.copy(y = y))
        delay(10)
    }
}
