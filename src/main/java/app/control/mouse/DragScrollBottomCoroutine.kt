/*
 * Scrolls the drag surface upward in 10 ms steps while the pointer stays in the bottom edge band.
 * It stops when the flag is cleared from outside, when the pointer leaves the band, or when the
 * offset reaches its lower limit.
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
 * 触底滚动协程
 *
 * < Target Arguments >
 * isScrollBottom: LongPressState, 触底滚动的状态
 * input: State<InputGestures>, 控制页面的状态
 * inputChange: Offset, 事件偏移量
 * inputState: MutableStateFlow<InputGestures>, 可写的输入控制页面的状态
 */
internal suspend fun dragScrollBottomCoroutine(
    isScrollBottom: LongPressState,
    input: State<InputGestures>,
    inputChange: Offset,
    inputState: MutableStateFlow<InputGestures>
) {
    isScrollBottom.element = true
    val width = getDragSurfaceWidth(input)
    val height1 = (width - getAdjustedLongerSide()) / 2f
    // The lowest allowed y offset is -value. For example, width 300 and longer side 200 give
    // height1 50, and with insets summing to 30 the floor is -80.
    val value = getDragEndInset() + height1 + input.getKeyboardAndTopHeight()
    // Clearing isScrollBottom.element elsewhere ends the loop at its next check, after the current
    // 10 ms delay.
    while (isScrollBottom.element && -input.getOffsetY() < value) {
        // The pointer counts as having left the bottom band once its y is at or above the surface
        // height minus the bottom inset and the keyboard/top height, so scrolling stops.
        if (mouseOffsetChange(
                input,
                inputChange
            ).y <= input.getSurfaceSize().height
            - getDragEndInset() - input.getKeyboardAndTopHeight()
        ) {
            break
        }
        val offset = input.getOffset()
        val movedOffset = offset - scaleOffset(input.getScale(), scrollStepOffset)
        var y = movedOffset.y
        // Clamping makes the last step land exactly on -value, which then fails the loop
        // condition.
        if (y < -value) {
            y = -value
        }
        updateOffset(inputState = inputState, offset = movedOffset.copy(y = y))
        delay(10L)
    }
}
