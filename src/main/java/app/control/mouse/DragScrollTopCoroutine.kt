/*
 * Scrolls the drag surface downward in 10 ms steps while the pointer keeps pushing toward the top
 * edge. It ends when the flag is cleared, when the pointer stops moving up, or when y reaches its
 * cap.
 */
package app.control.mouse

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.gesture.custom.*
import app.ref.LongPressState
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * 触顶滚动协程
 *
 * < Target Arguments >
 * isScrollTop: LongPressState, 触顶滚动的状态
 * input: State<InputGestures>, 控制页面的状态
 * inputChange: Offset, 事件偏移量
 * inputState: MutableStateFlow<InputGestures>, 可写的输入控制页面的状态
 */
internal suspend fun dragScrollTopCoroutine(
    isScrollTop: LongPressState,
    input: State<InputGestures>,
    inputChange: Offset,
    inputState: MutableStateFlow<InputGestures>,
) {
    isScrollTop.element = true
    val width = getDragSurfaceWidth(input)
    var height = width - getAdjustedLongerSide()
    // Runs while y is below the cap of height / 2, or while the surface is pulled further up than
    // getDragMaxExtent() allows.
    while (isScrollTop.element
        && (input.getOffsetY() < height / 2f || -input.getOffsetY() > getDragMaxExtent())
    ) {
        val change = mouseOffsetChange(input, inputChange)
        // 仅在向上移动，或缩小状态下继续向上越界时继续滚动
        if (!(change.y < 0f
            || (input.getScale() < 1f && input.getOffsetY() < 0f && change.y < input.getOffsetY()))
        ) {
            break
        }
        val movedOffset = input.getOffset() + scaleOffset(input.getScale(), scrollStepOffset)
        var y = movedOffset.y
        // For example, width 300 and longer side 200 give height 100, so y never exceeds 50. That
        // ends the loop unless the max-extent clause still holds.
        if (y > height / 2.0f) {
            y = height / 2.0f
        }
        updateOffset(inputState = inputState, offset = movedOffset.copy(y = y))
        delay(10L)
    }
}
