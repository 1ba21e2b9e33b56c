package app.control.mouse

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import cn.i4.control.ui.page.control.gesture.InputGestures
import gesture.getOffset
import gesture.getOffsetY
import gesture.getScale2
import gesture.getScaledSurfaceWidth
import gesture.getSmallerScreenDimension
import gesture.getSurfaceSize
import gesture.surfaceSize
import gesture.updateOffset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun ScrollBottomDragCoroutine(
    isScrollBottom: Ref.BooleanRef,
    input: State<InputGestures>,
    inputChange: Offset,
    inputState: MutableStateFlow<InputGestures>,
) {
    isScrollBottom.element = true
    // The limit includes DragEndInset and the surface size on top of half the scaled overflow, so
    // it is larger than the plain overflow.
    val bottomWrappedPadding = (input.getScaledSurfaceWidth() - getSmallerScreenDimension()) / 2 + DragEndInset + input.surfaceSize()
    // Offsets grow negative going down, so the negated y is compared with the padding.
    while (isScrollBottom.element &&
        (-input.getOffsetY()) < bottomWrappedPadding &&
        !((mouseOffsetChange(input, inputChange).y) <= input.getSurfaceSize().height - DragEndInset - input.surfaceSize())) {
        val newOffset = input.getOffset() - (input.getScale2() * MouseDragVerticalInset)
        // Adjust if the y value of the new offset exceeds the bottom boundary
        var y = newOffset.y
        // Clamped so one final step never passes the bottom limit; a later check then ends the
        // loop.
        if (y < -bottomWrappedPadding) {
            y = -bottomWrappedPadding
        }
        inputState.updateOffset(newOffset.copy(y = y))
        // Same 10 ms cadence as the other edge scroll loops.
        delay(10)
    }
}
