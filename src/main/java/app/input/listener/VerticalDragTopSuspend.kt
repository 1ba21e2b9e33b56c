/*
 * Steps the view offset along Y every 10 ms while the caller's flag stays set and the cursor's y
 * stays at or below minOffsetY + 10. The loop also keeps going while the offset lies more than
 * paddingX below zero, so reaching the bound alone need not end it.
 */
package app.input.listener

import androidx.compose.runtime.State
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetY
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.updateOffset
import app.control.mouse.MouseDragVerticalInset
import app.control.mouse.scaleDragDelta
import app.pointer.drag.PointerController
import app.pointer.drag.paddingX
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun VerticalDragTopSuspend(
    isScrollTop: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    minOffsetY: Float,
    inputState: MutableStateFlow<InputGestures>
) {
    isScrollTop.element = true
    // This is computed once: a scaled width of 2400 and an adjusted longer side of 2000 give 200.
    val borderBottom = (input.getScaledSurfaceWidth() - getAdjustedLongerSide()) / 2.0f
    while (isScrollTop.element) {
        val shouldContinueTop =
            (input.getOffsetY() < borderBottom || -input.getOffsetY() > paddingX) &&
                    !(pointerController.pointerStateFlow.value.cursorOffset.y > minOffsetY + 10)
        if (!shouldContinueTop) break

        val currentOffset = input.getOffset()
        val delta = scaleDragDelta(input.getScale(), MouseDragVerticalInset)

        val newOffset = currentOffset + delta
        val finalOffset = newOffset.copy(
            y = if (newOffset.y > borderBottom) borderBottom else newOffset.y
        )

        inputState.updateOffset(finalOffset)

        // 等待10毫秒后继续循环
        delay(10)
    }
}
