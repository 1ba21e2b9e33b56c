/*
 * Scrolls the view right in 10 ms steps, adding the scaled step to the shared offset's x. The x is
 * capped at half the gap between the scaled surface height and the shorter side. It stops once x
 * reaches that cap, the pointer's projected x is 0 or more, or isScrollEnd is cleared.
 */
package app.control.mouse

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import cn.i4.control.ui.page.control.gesture.InputGestures
import gesture.offset
import gesture.offsetX
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getShorterSide
import app.gesture.custom.updateOffset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun CoroutineScope.verticalDragScroll(
    isScrollEnd: Ref.BooleanRef,
    input: State<InputGestures>,
    inputChange: Offset,
    inputState: MutableStateFlow<InputGestures>
) {
    isScrollEnd.element = true // 设置拖动状态为进行中

    // 计算最小滚动阈值
    val minScrollThreshold = (input.getScaledSurfaceHeight() - getShorterSide()) / 2

    // 循环执行滚动操作
    while (isScrollEnd.element) {
        // 检查是否应该终止拖动
        val shouldTerminateDrag =
            input.offsetX >= minScrollThreshold || // 屏幕偏移量已超过阈值
                    input.positionChange(inputChange).x >= 0 // 输入位移的 x 不小于 0

        // Checked before moving, so a call starting at or past the cap leaves the offset
        // unchanged.
        if (shouldTerminateDrag) break

        // Opposite sign to the horizontal loop: at scale 2, x grows by 36 px per tick.
        val xTop = input.offset + changeAmount(input.getScale(), MouseDragHorizontalInset)
        // Keeps the last step from passing the cap, e.g. x 90 plus 36 with cap 100 lands on 100.
        inputState.updateOffset(xTop.copy(x = xTop.x.coerceAtMost(minScrollThreshold)))
        delay(10)
    }
}
