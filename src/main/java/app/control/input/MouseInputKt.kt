/*
 * Thin readers of screen size and gesture state for the virtual mouse, plus a pointer detector
 * that reports press and release. The readers delegate to the gesture helpers on every call, so
 * they always reflect the current InputGestures value and orientation; nothing is cached here.
 */
package app.control.input

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gesture.custom.ControllerHolder
import app.gesture.custom.clearNoAction
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getMouseOffsetX
import app.gesture.custom.getMouseOffsetY
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getShorterSide
import app.gesture.custom.isPortraitMode
import cn.i4.control.ui.page.control.gesture.InputGestures

// Screen and gesture-state readings the virtual mouse lays itself out with.

/** Width of the screen held upright (its shorter side), in px. */
fun deviceWidth(): Float = getShorterSide()

/** Height of the screen held upright (its longer side without the status bar), in px. */
fun deviceHeight(): Float = getAdjustedLongerSide()

fun isPortrait(input: State<InputGestures>): Boolean = input.isPortraitMode()

/** Width of the video content as drawn (surface width times zoom), in px. */
fun contentWidth(input: State<InputGestures>): Float = input.getScaledSurfaceWidth()

/** Height of the video content as drawn (surface height times zoom), in px. */
fun contentHeight(input: State<InputGestures>): Float = input.getScaledSurfaceHeight()

fun mouseX(input: State<InputGestures>): Float = input.getMouseOffsetX()

fun mouseY(input: State<InputGestures>): Float = input.getMouseOffsetY()

/** The user closed the expanded mouse: that counts as activity for the idle timer. */
fun notifyMouseClosed(controller: ControllerHolder) {
    controller.clearNoAction()
}

/**
 * Calls [onPress] when a finger goes down and [onRelease] once every finger is up again (or the
 * gesture is cancelled). Consumes nothing, so other detectors on the same element still work.
 */
suspend fun PointerInputScope.detectPressGestures(onPress: () -> Unit, onRelease: () -> Unit) {
    awaitEachGesture {
        // requireUnconsumed = false lets a down that another detector already consumed still count
        // as a press.
        awaitFirstDown(requireUnconsumed = false)
        onPress()
        // try/finally pairs every onPress with exactly one onRelease, even when the gesture
        // coroutine is cancelled mid-press.
        try {
            // Waits until no pointer in the event is still pressed; with two fingers down, lifting
            // one keeps the loop going.
            do {
                val event = awaitPointerEvent()
            } while (event.changes.any { it.pressed })
        } finally {
            onRelease()
        }
    }
}
