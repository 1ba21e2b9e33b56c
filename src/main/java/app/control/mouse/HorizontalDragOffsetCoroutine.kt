/*
 * Installs landscape-only drag handling for a cursor, registering wrapped start, end and drag
 * callbacks through onDragGesture. Each drag step adds the delta to the current mouse offset,
 * clamps it, stores it via updateBoundary and sets the frame interval from cursorScale. When the
 * unclamped position passes an edge, a scroll coroutine is launched in the drag's scope, with one
 * job reference per direction kept in MouseDragOffsetCallbacks. The four Ref flags are shared with
 * those jobs and are all reset when the drag ends.
 */
package app.control.mouse

import Oooo00o.o0O00OOO_2
import Oooooo.oOO0OO
import androidx.compose.ui.geometry.Offset
import app.gesture.custom.ControllerHolder
import app.gesture.custom.isPortraitMode
import app.gesture.custom.clearNoAction
import app.gesture.custom.getKeyboardAndTopHeight
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getShorterSide
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getSurfaceSize
import app.gesture.custom.getScale
import app.gesture.custom.getOffsetY
import app.gesture.custom.getMouseOffset2
import app.gesture.custom.onDragGesture
import app.gesture.custom.updateBoundary
import app.helper.calculateSnapOffset
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.launch
import remote.listener.DeviceControlListener
import o0O0oOo.o000OO00_2
import kotlin.jvm.internal.Ref

/**
 * maxOffsetX is both the right clamp limit and the threshold that starts right-edge scrolling;
 * cursorScale only feeds the frame interval.
 */
suspend fun oOO0OO.horizontalDragOffsetCoroutine(
    input: o0O00OOO_2<InputGestures?>,
    controller: ControllerHolder,
    onDragStart: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    isScrollStart: Ref.BooleanRef,
    isScrollEnd: Ref.BooleanRef,
    isScrollTop: Ref.BooleanRef,
    isScrollBottom: Ref.BooleanRef,
    onDrag: (kotlinx.coroutines.CoroutineScope, Offset) -> Unit,
    inputState: o000OO00_2<InputGestures?>,
    maxOffsetX: Float,
    inputController: DeviceControlListener,
    cursorScale: Float
) {
    // In portrait mode nothing is registered, so no drag callbacks from here ever fire.
    if (input.isPortraitMode()) return

    val onDragStartL: (Offset) -> Unit = { offset ->
        controller.clearNoAction()
        onDragStart(offset)
    }
    // Clearing all four flags after the caller's onDragEnd lets the next drag start with no edge
    // state left over.
    val onDragEndL: (Offset) -> Unit = { offset ->
        onDragEnd(offset)
        controller.clearNoAction()
        isScrollStart.element = false
        isScrollEnd.element = false
        isScrollTop.element = false
        isScrollBottom.element = false
    }
    // minY is 0 at scale 1 or above; below that it is the centering margin minus -offsetY when
    // that value lies within [0, inset]. Example: longer side 2000, scaled width 1600, offsetY -30
    // and inset 40 give 200 - 30 = 170.
    val onDragL: (kotlinx.coroutines.CoroutineScope, Offset) -> Unit = { coroutine, offset ->
        onDrag(coroutine, offset)
        controller.clearNoAction()

        val mouseOffset = input.getMouseOffset2() + offset
        val timedScroll = MouseDragOffsetCallbacks.timedScrollState

        // 将鼠标位置限制在可见区域内
        val minX = maxOf((getAdjustedLongerSide() - input.getScaledSurfaceHeight()) / 2f, 0f)
        val minY = maxOf(
            if (input.getScale() >= 1f) 0f
            else (getAdjustedLongerSide() - input.getScaledSurfaceWidth()) / 2f -
                if (-input.getOffsetY() in 0f..MouseDragOffsetCallbacks.getDragEndInset()) -input.getOffsetY() else 0f,
            0f
        )
        val maxX = maxOffsetX
        val maxY = getShorterSide() - MouseDragOffsetCallbacks.getDragEndInset() - input.getKeyboardAndTopHeight()
        updateBoundary(
            inputState,
            MouseDragOffsetCallbacks.clampToRange(mouseOffset.x, minX, maxX),
            MouseDragOffsetCallbacks.clampToRange(mouseOffset.y, minY, maxY)
        )

        inputController.setFrameInterval(input.calculateSnapOffset(cursorScale))

        // 拖出边界时启动自动滚动，同一方向只保留一个滚动任务
        if (mouseOffset.x > maxOffsetX) {
            // Crossing the right edge clears isScrollEnd, while isScrollStart is handed to the new
            // job.
            isScrollEnd.element = false
            val s = MouseDragOffsetCallbacks.dragResetState
            // Drag steps that arrive while the stored job is still active launch nothing.
            if (s == null || s.isCompleted) {
                MouseDragOffsetCallbacks.dragResetState =
                    coroutine.launch {
                        // The job receives this step's delta, not the accumulated position.
                        scrollBeyondRight(isScrollStart, input, offset, maxOffsetX, inputState)
                    }
            }
        }
        val startBound = maxOf((getAdjustedLongerSide() - input.getScaledSurfaceHeight()) / 2f, 0f)
        if (mouseOffset.x < startBound) {
            // startBound equals minX, so left scrolling starts exactly where the horizontal clamp
            // begins.
            isScrollStart.element = false
            val s = MouseDragOffsetCallbacks.dragSettleState
            if (s == null || s.isCompleted) {
                MouseDragOffsetCallbacks.dragSettleState =
                    coroutine.launch {
                        scrollBeyondLeft(isScrollEnd, input, offset, startBound, inputState)
                    }
            }
        }
        if (mouseOffset.y < 0f) {
            // Top scrolling triggers only below y 0, even when minY clamps higher.
            isScrollBottom.element = false
            val s = MouseDragOffsetCallbacks.leadingDragState
            if (s == null || s.isCompleted) {
                MouseDragOffsetCallbacks.leadingDragState =
                    coroutine.launch {
                        scrollBeyondTop(isScrollTop, input, offset, inputState)
                    }
            }
        }
        if (mouseOffset.y > (input.getSurfaceSize().height - MouseDragOffsetCallbacks.getDragEndInset() - input.getKeyboardAndTopHeight())) {
            // This bottom threshold uses the surface height, while maxY uses the shorter side.
            isScrollTop.element = false
            val s = MouseDragOffsetCallbacks.trailingDragState
            if (s == null || s.isCompleted) {
                MouseDragOffsetCallbacks.trailingDragState =
                    coroutine.launch {
                        scrollBeyondBottom(isScrollBottom, input, offset, inputState)
                    }
            }
        }
    }

    // onDragGesture receives the wrapped callbacks, not the caller's.
    onDragGesture(onDragStartL, onDragEndL, onDragL)
}
