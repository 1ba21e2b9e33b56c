/*
 * Scrolls the view left while the pointer stays past maxOffsetX. Every 10 ms it lowers the shared
 * offset's x by the scaled step, clamped at minus half the drag inset. It stops once that bound is
 * reached, the pointer falls back, or isScrollStart is cleared.
 */
package app.control.mouse

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import cn.i4.control.ui.page.control.gesture.InputGestures
import app.gesture.custom.getAdjustedLongerSide
import gesture.offset
import gesture.offsetX
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.updateOffset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun CoroutineScope.horizontalDragScroll(
    isScrollStart: Ref.BooleanRef,
    input: State<InputGestures>,
    inputChange: Offset,
    maxOffsetX: Float,
    inputState: MutableStateFlow<InputGestures>
) {
    isScrollStart.element = true
    val getCurrentDragOffset = input.getScaledSurfaceHeight()
    // Drag inset is twice the extend inset plus the scaled surface height minus the adjusted
    // longer side; x may fall to minus half of it.
    val getDragInset = getExtendInset * 2 + getCurrentDragOffset - getAdjustedLongerSide()
    // 输入位移超过阈值时每 10ms 移动一次偏移量，直到到达边界
    while (isScrollStart.element) {
        if (-input.offsetX < getDragInset / 2 && input.positionChange(inputChange).x > maxOffsetX) {
            // Scale 2 gives a 36 px step per tick; any scale under 1 keeps 18 px.
            val xTop = input.offset - changeAmount(input.getScale(), MouseDragHorizontalInset)
            inputState.updateOffset(xTop.copy(x = xTop.x.coerceAtLeast(-getDragInset / 2)))
            delay(10)
        } else break
    }
}
