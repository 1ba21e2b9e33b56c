/*
 * Updates the drag boundary around the current mouse offset, shows the shrink area, then snaps the
 * cursor to an edge, with short pauses between the steps.
 */
package app.control.mouse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.gesture.custom.*
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * 虚拟鼠标缩小协程
 *
 * < Target Arguments >
 * inputState: MutableStateFlow<InputGestures>, 可写的输入控制页面的状态
 * input: State<InputGestures>, 控制页面的状态
 * showShrink: MutableState<Boolean>, 用于控制是隐藏鼠标点击区域
 */

internal suspend fun virtualMouseScaleCoroutine(
    inputState: MutableStateFlow<InputGestures>,
    input: State<InputGestures>,
    showShrink: MutableState<Boolean>
) {
    delay(5L)
    // Each axis shifts the mouse offset by half the gap between its far-side value and the start
    // inset.
    updateBoundary(
        inputState = inputState,
        boundaryX = getMouseOffsetX(input = input) + (getDragMaxExtent() - getDragStartInset()) / 2f,
        boundaryY = getMouseOffsetY(input = input) + (getDragEndInset() - getDragStartInset()) / 2f
    )
    showShrink.value = true
    delay(20L)
    // mouseOffset is read after the 20 ms pause, so the snap uses the value current at that
    // moment.
    snapCursorToEdge(input = input, inputState = inputState, offset = input.value.mouseOffset)
}
