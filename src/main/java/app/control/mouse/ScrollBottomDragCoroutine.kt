package app.control.mouse

import app.gesture.custom.getKeyboardAndTopHeight
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import cn.i4.control.ui.page.control.gesture.InputGestures
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetY
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getShorterSide
import app.gesture.custom.getSurfaceSize
import app.gesture.custom.surfaceSize
import app.gesture.custom.updateOffset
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
    // The limit includes DragEndInset and the keyboard and top bar height on top of half the scaled overflow, so
    // it is larger than the plain overflow.
    val bottomWrappedPadding = (input.getScaledSurfaceWidth() - getShorterSide()) / 2 + DragEndInset + input.getKeyboardAndTopHeight()
    // Offsets grow negative going down, so the negated y is compared with the padding.
    while (isScrollBottom.element &&
        (-input.getOffsetY()) < bottomWrappedPadding &&
        !((mouseOffsetChange(input, inputChange).y) <= input.getSurfaceSize().height - DragEndInset - input.getKeyboardAndTopHeight())) {
        val newOffset = input.getOffset() - (input.getScale() * MouseDragVerticalInset)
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
