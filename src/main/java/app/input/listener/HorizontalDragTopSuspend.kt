/*
 * Steps the view offset along Y every 10 ms while the caller's flag stays set. It stops once the
 * offset reaches its bound or the cursor's y rises above minOffsetY, and each step is clamped and
 * written to inputState.
 */
package app.input.listener

import androidx.compose.runtime.State
import app.control.mouse.MouseDragVerticalInset
import app.control.mouse.scaleDragDelta
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetY
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getShorterSide
import app.gesture.custom.updateOffset
import app.pointer.drag.PointerController
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun HorizontalDragTopSuspend(
    isScrollTop: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    minOffsetY: Ref.FloatRef,
    inputState: MutableStateFlow<InputGestures>
) {
    isScrollTop.element = true
    val surfaceWidth = input.getScaledSurfaceWidth()
    // This is not floored at 0, so it can be negative: a width of 1080 and a shorter side of 1200
    // give -60, and the loop then runs only while offsetY is below -60.
    val borderBottom = (surfaceWidth - getShorterSide()) / 2.0f
    while (isScrollTop.element) {
        // minOffsetY 可能在循环期间被外部修改，每次重新读取
        val shouldContinueTop =
            input.getOffsetY() < borderBottom &&
                    !(pointerController.pointerStateFlow.value.cursorOffset.y > minOffsetY.element)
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
