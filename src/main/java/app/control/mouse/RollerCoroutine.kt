/*
 * Turns a vertical drag into continuous scrolling. Drag start snaps a shared pointer position and
 * reports true through rollerChange. Each drag step clamps an accumulated offset and picks a
 * direction from a dead-zone threshold. The drag callback starts or cancels a rollerLoop job for
 * that direction. Drag end reports false, resets both offsets and cancels the job.
 */
package app.control.mouse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import app.gesture.custom.*
import app.helper.calculateSnapOffset
import app.ref.ElementHolder
import app.util.StreamService
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
 * 滚轮手势协程
 *
 * @param pointerInputScope: PointerInputScope, 手势输入作用域
 * @param controller: ControllerHolder, 控制器
 * @param input: State<InputGestures>, 输入手势的状态
 * @param rollerChange: (Boolean) -> Unit, 滚轮变化的回调
 * @param offset: MutableState<Offset>, 可写的滚轮偏移量
 */
internal suspend fun rollerCoroutine(
    pointerInputScope: PointerInputScope,
    controller: ControllerHolder,
    input: State<InputGestures>,
    rollerChange: (Boolean) -> Unit,
    offset: MutableState<Offset>
) {
    // Snap position of the pointer on the desktop: set at drag start, reset to zero at drag end,
    // and passed to rollerLoop.
    val pointerOffset: StreamService<Offset> = StreamService<Offset>().apply {
        this.element = Offset.Zero
    }
    val rollerState = ElementHolder(RollerState.Default)
    // Holds at most one running rollerLoop, so switching direction or releasing cancels the
    // previous loop.
    val rollerJob = ElementHolder<Job?>(null)
    val onDragStart = { _: Offset ->
        clearNoAction(controller)
        pointerOffset.element = calculateSnapOffset(
            input,
            input.getDesktopSize().width / input.getSurfaceSize().width
        )
        rollerChange(true)
    }
    // Resets the roller offset and snap position and cancels any running loop, so no scrolling
    // continues after release.
    val onDragEndVoid: (Offset) -> Unit = { _: Offset ->
        clearNoAction(controller)
        rollerChange(false)
        offset.value = Offset.Zero
        pointerOffset.element = Offset.Zero
        rollerJob.element?.cancel(null)
    }
    dragGestureScope(
        pointerInputScope,
        onDragStart,
        onDragEndVoid
    ) { scope: CoroutineScope, dragAmount: Offset ->
        clearNoAction(controller)
        val maxDrag = with(receiver = pointerInputScope) { 63.dp.toPx() }
        val threshold = with(receiver = pointerInputScope) { 21.dp.toPx() }
        val newOffset = offset.value + dragAmount
        // Only vertical movement counts, and y is bounded to [-maxDrag, maxDrag + 62] pixels. At
        // density 2 that range is [-126, 188], with a threshold of 42.
        val limitedOffset = Offset(
            x = 0f, y = limit(
                newOffset.y,
                -maxDrag, maxDrag + 62f
            )
        )
        offset.value = limitedOffset
        val scrollState = when {
            offset.value.y > threshold -> RollerState.Top
            offset.value.y < -threshold -> RollerState.Bottom
            else -> RollerState.Default
        }
        // Returning inside the ±threshold dead zone stops scrolling. Otherwise a new loop starts
        // only when the direction changes, so steady dragging one way keeps the same job.
        if (-threshold <= offset.value.y && offset.value.y <= threshold) {
            rollerJob.element?.cancel(null)
            rollerState.element = RollerState.Default
        } else if (rollerState.element == RollerState.Default
            || rollerState.element != scrollState
        ) {
            rollerState.element = scrollState
            rollerJob.element?.cancel(null)
            rollerJob.element = scope.launch {
                rollerLoop(
                    rollerState,
                    controller,
                    pointerOffset
                )
            }
        }
    }
}
