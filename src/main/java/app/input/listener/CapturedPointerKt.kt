/*
 * Routes captured mouse MotionEvents by action to the pointer controller and to the input
 * controller of the GestureInputHolder. A move updates the local pointer state, then passes the
 * resulting position on. Presses, releases and wheel turns each compute the position from the
 * current input and pointer state and call one controller method per button or direction. The file
 * annotation makes Java callers reach these functions through the class TransferHelpersKt.
 */
@file:JvmName("TransferHelpersKt")

package app.input.listener

import android.view.MotionEvent
import androidx.compose.runtime.State
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.getLongerSide
import app.gesture.custom.getShorterSide
import app.pointer.drag.PointerController
import app.pointer.drag.computeCursorOffset
import app.pointer.drag.paddingX
import app.pointer.drag.paddingY
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState

/**
 * A captured USB mouse event: a move shifts the cursor by the relative motion (kept on the
 * screen) and moves the desktop pointer there; buttons and the wheel act at the cursor.
 */
fun handlePointerEvent(
    pointerController: PointerController,
    controller: GestureInputHolder,
    input: State<InputGestures>,
    pointerState: State<PointerState>,
    event: MotionEvent,
) {
    val inputController = controller.inputController
    when (event.actionMasked) {
        MotionEvent.ACTION_MOVE, MotionEvent.ACTION_HOVER_MOVE -> {
            val portrait = input.value.isPortrait
            // Portrait uses the shorter screen side as width and the longer as height; landscape
            // swaps them, so the bounds follow the orientation.
            val width = if (portrait) getShorterSide() else getLongerSide()
            val height = if (portrait) getLongerSide() else getShorterSide()
            val cursor = pointerState.value.cursorOffset
            // Captured events carry relative motion in x and y, so the new cursor is the old
            // cursor plus this event's delta. The bounds passed with it are the oriented screen
            // sides less paddingX and paddingY.
            pointerController.updatePointerState(
                VerticalDragInfo(
                    start = width - paddingX,
                    top = 0f,
                    end = height - paddingY,
                    cursor = cursor.copy(x = cursor.x + event.x, y = cursor.y + event.y)
                )
            )
            // computeCursorOffset runs after updatePointerState, and its result is handed to
            // setFrameInterval.
            inputController.setFrameInterval(computeCursorOffset(input, pointerState))
        }
        MotionEvent.ACTION_BUTTON_PRESS -> {
            val position = computeCursorOffset(input, pointerState)
            // Primary, secondary and tertiary presses go to sendInputEvent, sendMouseEvent and
            // sendTouchEvent respectively; any other button does nothing.
            when (event.actionButton) {
                MotionEvent.BUTTON_PRIMARY -> inputController.sendInputEvent(position)
                MotionEvent.BUTTON_SECONDARY -> inputController.sendMouseEvent(position)
                MotionEvent.BUTTON_TERTIARY -> inputController.sendTouchEvent(position, true)
            }
        }
        MotionEvent.ACTION_BUTTON_RELEASE -> {
            val position = computeCursorOffset(input, pointerState)
            // Only primary and tertiary releases are forwarded; a secondary or any other release
            // does nothing.
            when (event.actionButton) {
                MotionEvent.BUTTON_PRIMARY -> inputController.setSessionTimeout(position)
                MotionEvent.BUTTON_TERTIARY -> inputController.setBitrate(position)
            }
        }
        MotionEvent.ACTION_SCROLL -> {
            val position = computeCursorOffset(input, pointerState)
            // Only the vertical wheel is read. A positive value goes to setMaxLatency and a
            // negative one to setFileOffset, while zero, as in a purely horizontal scroll, sends
            // nothing.
            val scroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
            if (scroll > 0f) inputController.setMaxLatency(position)
            else if (scroll < 0f) inputController.setFileOffset(position)
        }
    }
}
