/*
 * Compose modifiers that place the virtual mouse's views at the shared mouse offset and route
 * touches on them: the icon and expanded body move that offset, the two keys send button events,
 * and the roller thumb drives the wheel. Each one reads a single ControllerHolder, whose input
 * flow supplies the offset and orientation. pointerAt reads gestureStateFlow to turn the offset
 * into a desktop point. The left key pairs sendInputEvent on first down with setSessionTimeout in
 * a finally block, so the second call runs even when the gesture is cancelled.
 */
package app.control.mouse

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import app.control.input.deviceHeight
import app.control.input.deviceWidth
import app.gesture.custom.ControllerHolder
import app.gesture.custom.clearNoAction
import app.helper.calculateSnapOffset
import kotlin.math.roundToInt

// The virtual mouse's gesture modifiers, used by VirtualMouse.

/** Places the element at the mouse offset. */
private fun Modifier.atMouseOffset(controller: ControllerHolder): Modifier = composed {
    val gestures by controller.input.collectAsState()
    // Each new input value recomposes this element, and the float offset is rounded to whole
    // pixels, e.g. (12.6, 40.4) becomes (13, 40).
    offset { IntOffset(gestures.mouseOffset.x.roundToInt(), gestures.mouseOffset.y.roundToInt()) }
}

/**
 * The collapsed icon: sits at the mouse offset; a tap opens the mouse, a drag moves the icon and
 * on release it slides to the nearer side edge.
 */
fun Modifier.shrinkMouseDrag(controller: ControllerHolder): Modifier = composed {
    val gestures = controller.input.collectAsState()
    // The edge loop reads the state through a MutableState, so it is mirrored here.
    val input = remember { mutableStateOf(gestures.value) }
    // SideEffect runs after every successful composition, so the mirror follows each new value
    // without restarting the pointer loop.
    SideEffect { input.value = gestures.value }
    val scope = rememberCoroutineScope()
    val portrait = gestures.value.isPortrait
    // In landscape the two device dimensions are swapped, and keying pointerInput on portrait
    // restarts the loop with the new bounds after a rotation.
    val width = if (portrait) deviceWidth() else deviceHeight()
    val height = if (portrait) deviceHeight() else deviceWidth()
    atMouseOffset(controller).pointerInput(portrait) {
        dragEdgeLoop(input, controller.inputState, controller, scope, width, height)
    }
}

/** The expanded mouse: sits at the mouse offset and is dragged about by the helpers of MouseDragOffset. */
fun Modifier.mouseExpandDrag(controller: ControllerHolder): Modifier =
    atMouseOffset(controller)
        .verticalDragOffset(controller, IgnoreOffsetLambda, IgnoreOffsetLambda, IgnoreDragPositionLambda)
        .horizontalDragOffset(controller, IgnoreOffsetLambda, IgnoreOffsetLambda, IgnoreDragChangeLambda.getInstance())

/** Where the mouse points on the remote desktop now. */
private fun ControllerHolder.pointerAt(): Offset {
    val gestures = gestureStateFlow.value
    // A surface width of zero or less falls back to a ratio of 1 instead of dividing by it; e.g. a
    // 1920-wide desktop on a 960-wide surface gives 2.
    val ratio = if (gestures.surface.width > 0f) gestures.desktop.width / gestures.surface.width else 1f
    return calculateSnapOffset(gestures, ratio)
}

/**
 * The left key: holds the host's left button down while pressed, so a tap clicks and dragging the
 * mouse meanwhile drags on the desktop. Consumes nothing, so the mouse can be dragged from the key.
 */
fun Modifier.mouseLeftKey(controller: ControllerHolder): Modifier = pointerInput(controller) {
    awaitEachGesture {
        // requireUnconsumed = false lets the key react even when another handler has already
        // consumed the down.
        awaitFirstDown(requireUnconsumed = false)
        controller.clearNoAction()
        controller.inputController.sendInputEvent(controller.pointerAt(), true)
        try {
            // The loop waits until no pointer is pressed; if the gesture is cancelled,
            // awaitPointerEvent throws and the finally block still runs.
            do {
                val event = awaitPointerEvent()
            } while (event.changes.any { it.pressed })
        } finally {
            controller.clearNoAction()
            controller.inputController.setSessionTimeout(controller.pointerAt())
        }
    }
}

/** The right key: a tap right-clicks where the mouse points. */
fun Modifier.mouseRightKey(controller: ControllerHolder): Modifier = pointerInput(controller) {
    // onTap fires only for a completed tap, so a press that becomes a drag sends no right-click.
    detectTapGestures(onTap = {
        controller.clearNoAction()
        controller.inputController.sendMouseEvent(controller.pointerAt(), true)
    })
}

/**
 * The roller thumb: dragging it up or down past a threshold turns the wheel while held; [offset]
 * is where the thumb is drawn, [rollerChange] tells when the roller is in use.
 */
fun Modifier.mouseRollerDrag(
    controller: ControllerHolder,
    offset: MutableState<Offset>,
    rollerChange: (Boolean) -> Unit
): Modifier = composed {
    val input = controller.input.collectAsState()
    pointerInput(controller) {
        rollerCoroutine(this, controller, input, rollerChange, offset)
    }
}
