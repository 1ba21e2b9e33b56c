/*
 * Moves the view offset along X in small steps while a drag is held, until the offset reaches its
 * bound or the cursor's x passes minOffsetX plus getTenValue(). The loop re-reads the caller's
 * flag on each pass, so clearing the flag stops it after the current 10 ms wait. Each pass writes
 * the clamped offset into inputState.
 */
package app.input.listener

import androidx.compose.runtime.State
import app.control.mouse.MouseDragHorizontalInset
import app.control.mouse.scaleDragDelta
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetX
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.updateOffset
import app.pointer.drag.PointerController
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun HorizontalDragEndSuspend(
    isScrollEnd: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    minOffsetX: Float,
    inputState: MutableStateFlow<InputGestures>
) {
    isScrollEnd.element = true
    val surfaceHeight = input.getScaledSurfaceHeight()
    // This is computed once before the loop and floored at 0: a scaled height of 2000 and a side
    // of 1600 give 200, and a height of 1500 gives 0.
    val borderBottom = maxOf((surfaceHeight - getAdjustedLongerSide()) / 2, 0f)
    while (isScrollEnd.element) {
        val shouldContinueEnd =
            input.getOffsetX() < borderBottom &&
                    !(pointerController.pointerStateFlow.value.cursorOffset.x > minOffsetX + getTenValue())
        if (!shouldContinueEnd) break

        val currentOffset = input.getOffset()
        val delta = scaleDragDelta(input.getScale(), MouseDragHorizontalInset)

        val newOffset = currentOffset + delta
        val finalOffset = newOffset.copy(
            x = if (newOffset.x > borderBottom) borderBottom else newOffset.x
        )

        inputState.updateOffset(finalOffset)

        // 等待10毫秒后继续循环
        delay(10)
    }
}
