/*
 * Keeps pushing the gesture offset by a fixed scaled step every 10 ms while a drag scroll is
 * active, writing each result into inputState. The loop runs until isScrollStart is cleared
 * elsewhere or the offset or cursor conditions stop holding.
 */
package app.input.listener

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.control.drag.dragOffsetInset
import app.control.drag.scaleOffset
import app.pointer.drag.PointerController
import app.control.mouse.paddingX
import app.gesture.custom.getDragScale
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetX
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getShorterSide
import app.gesture.custom.updateOffset
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

/**
 * Must be called from a coroutine. The function sets isScrollStart to true, and another handler
 * stops the loop by setting it to false. Exiting through break leaves the flag set to true.
 */
suspend fun VerticalDragOffsetScroll(
    isScrollStart: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    maxOffsetX: Float,
    inputState: MutableStateFlow<InputGestures>,
) {
    isScrollStart.element = true

    // Example: with a ball width of 1200 and a shorter side of 1000, maxOffsetXLeft is 200 and the
    // half is 100, so the x offset is never pushed below -100.
    val lightBallW = input.getScaledSurfaceHeight() + paddingX * 2f
    val maxOffsetXLeft = lightBallW - getShorterSide()
    while (isScrollStart.element) {
        // 继续移动光球 正在拖动的状态
        val halfOffsetXLeft = maxOffsetXLeft / 2f
        // Each step needs two things. The leftward offset must still be inside half the overflow,
        // and the cursor x must be at least maxOffsetX minus the longer side.
        if(-input.getOffsetX() < halfOffsetXLeft && pointerController.pointerState.value.cursorOffset.x >= maxOffsetX - getLongerSide()){
            val offset = input.getOffset()
            val newOffset = offset + scaleOffset(input.getDragScale(), dragOffsetInset)
            var newX = newOffset.x
            if (newX < -halfOffsetXLeft) {
                newX = -halfOffsetXLeft
            }
            inputState.updateOffset(Offset(newX, newOffset.y))

            // The delay paces the loop at about 100 steps per second. It is also the suspension
            // point that lets the flag change between passes.
            delay(10)

        }else{
            break
        }


    }
}
