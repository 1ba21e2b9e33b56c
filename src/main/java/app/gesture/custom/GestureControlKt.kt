/*
 * Extension functions on DeviceControlListener that turn surface events into its calls, plus thin
 * readers of InputGestures and a tap modifier. Two file-level vars are shared by every listener in
 * the process: the last position sent and whether a drag is under way. onPointerMoved sets the
 * drag flag, onEventFinish clears it, and onSurfaceChanged uses it to end a drag cut off by
 * relayout.
 */
package app.gesture.custom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import app.risk.InputMode
import app.scope.AndroidScope
import app.scope.AndroidScopeFactory
import cn.i4.control.ui.page.control.gesture.InputGestures
import remote.listener.DeviceControlListener

// Touches on the video surface in the calls the gesture code makes; positions are desktop
// coordinates.

/** Where the pointer was last sent, for the events that carry no position. */
private var lastPointer = Offset.Zero

/** Whether a drag holds the left button down. */
private var dragging = false

/** A tap or a confirmed long press: a left click there. */
fun DeviceControlListener.onControlPressEvent(position: Offset) {
    // Stored first, so a later onEventFinish lets go at this spot.
    lastPointer = position
    setWindowId(position)
}

/** A two-finger tap (no second one followed): a right click there. */
fun DeviceControlListener.runBlockingAction(position: Offset) {
    lastPointer = position
    sendMouseEvent(position)
}

/** A drag segment: the left button is held from the segment's start to its end. */
fun DeviceControlListener.onPointerMoved(from: Offset, to: Offset) {
    // The segment's start is sent before its end, and the end becomes lastPointer.
    sendInputEvent(from)
    setPingInterval(to)
    lastPointer = to
    dragging = true
}

/** The end of a touch: every button is let go where the pointer is. */
fun DeviceControlListener.onEventFinish() {
    dragging = false
    // Sent at lastPointer, which is Offset.Zero if nothing has moved the pointer yet.
    setBitrate(lastPointer)
}

/** A hover (stylus or mouse over the surface): the pointer moves without buttons changing. */
fun DeviceControlListener.onHover(position: Offset) {
    lastPointer = position
    setFrameInterval(position)
}

/** The surface was laid out anew (size or orientation): a drag in progress is ended. */
@Suppress("UNUSED_PARAMETER")
fun DeviceControlListener.onSurfaceChanged(surface: Size, isPortrait: Boolean) {
    // Does nothing unless a drag is running, so a relayout between touches sends no release.
    if (dragging) onEventFinish()
}

/** Offset scaled by the surface-to-desktop factor. */
fun scaleOffset(scale: Float, offset: Offset): Offset = offset * scale

/**
 * offsetX and offsetY split the state's offset into its two floats.
 */
val InputGestures.offsetX: Float get() = offset.x

val InputGestures.offsetY: Float get() = offset.y

val InputGestures.inputMode: InputMode get() = operateMode

/** The laid-out surface, the key on which the surface size is passed on. */
val InputGestures.surfaceOffset: Size get() = surface

/** Starts the long-press timer of a press in its own scope. */
internal fun AndroidScopeFactory.launchScope(action: LongPressDragAction): AndroidScope = launchScope { action.run() }

/** The scale-to-desktop factor of the state's surface. */
fun State<InputGestures>.getDragScale(): Float = value.scale

/**
 * Taps and long presses on the surface, reported at the touch position (the caller scales it);
 * restarts when the scale changes.
 */
fun Modifier.quickMenuZoom(
    scale: Float,
    onTap: (Offset) -> Unit,
    onLongPress: (Offset) -> Unit
): Modifier = pointerInput(scale) {
    // The callbacks get detectTapGestures' positions unchanged; scale is only the pointerInput
    // key.
    detectTapGestures(onTap = onTap, onLongPress = onLongPress)
}
