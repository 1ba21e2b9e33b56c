/*
 * Keeps moving the picture by scaled steps while the cursor stays at or below a threshold near the
 * bottom, writing each new offset into the gesture state flow every 10 ms. It sets the shared
 * flag, then computes a scroll limit from the scaled surface width, the adjusted longer side, the
 * padding and the keyboard-and-top height. The loop ends when the caller clears the flag, when the
 * upward offset reaches the limit, or when the cursor y drops below the threshold.
 */
package app.input.listener

import androidx.compose.runtime.State
import app.control.mouse.MouseDragVerticalInset
import app.control.mouse.scaleDragDelta
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getKeyboardAndTopHeight
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetY
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.updateOffset
import app.pointer.drag.PointerController
import app.pointer.drag.paddingY
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow as o000OO00_2

/**
 * 垂直拖动偏移
 * 按缩放后的步长持续移动画面, 到达滚动边界或光标离开底部区域时停止
 */
suspend fun VerticalDragOffsetCollector(
    isScrollBottom: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    maxOffsetY: Float,
    inputState: o000OO00_2<InputGestures>,
) {
    // The flag is a shared Ref, so clearing it from outside stops the loop after the current
    // delay.
    isScrollBottom.element = true
    val scaledSurfaceWidth = input.getScaledSurfaceWidth()
    // 纵向偏移允许的最大滚动距离
    var scrollLimit = (scaledSurfaceWidth - getAdjustedLongerSide()) / 2F + paddingY + input.getKeyboardAndTopHeight()
    // -offsetY < scrollLimit means the picture has not yet moved the full limit upward; with a
    // limit of 300 the loop stops once offsetY reaches -300.
    while (isScrollBottom.element && -input.getOffsetY() < scrollLimit && !(pointerController.pointerStateFlow.value.cursorOffset.y < (maxOffsetY - getOneValue()))) {
        // 幅度放大指定比例
        val final = input.getOffset() + input.getScale().scaleDragDelta(MouseDragVerticalInset)
        // Clamp so y never passes -scrollLimit; with a limit of 300, a step to -320 becomes -300,
        // and the next check then ends the loop.
        val clamped = final.copy(y = if (final.y < -scrollLimit) -scrollLimit else final.y)
        inputState.updateOffset(clamped)
        delay(10L)
    }
}
