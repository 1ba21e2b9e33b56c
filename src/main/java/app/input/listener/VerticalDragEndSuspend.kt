/*
 * Steps the view offset along X every 10 ms while the caller's flag stays set, until the offset
 * reaches its bound or the cursor's x goes above 0. Each clamped offset is written to inputState.
 */
package app.input.listener

import androidx.compose.runtime.State
import app.control.mouse.MouseDragHorizontalInset
import app.control.mouse.scaleDragDelta
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetX
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getShorterSide
import app.gesture.custom.updateOffset
import app.pointer.drag.PointerController
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun VerticalDragEndSuspend(
    isScrollEnd: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    inputState: MutableStateFlow<InputGestures>
) {
    isScrollEnd.element = true
    val surfaceHeight = input.getScaledSurfaceHeight()
    // This is computed once and not floored: a scaled height of 1800 and a shorter side of 1080
    // give 360.
    val borderBottom = (surfaceHeight - getShorterSide()) / 2.0f
    while (isScrollEnd.element) {
        val shouldContinueEnd =
            input.getOffsetX() < borderBottom &&
                    !(pointerController.pointerStateFlow.value.cursorOffset.x > 0f)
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
