/*
 * Pointer routines for the video surface. The detector keeps each gesture's counters in locals, so
 * every awaitEachGesture pass starts from zero, and it reads the shared InputGestures state before
 * and after each transform to tell whether the picture moved. touchModeGestures hands the holder's
 * live state to gesturesControllerLambda.
 */
package app.gesture.custom

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Touch mode's two-finger gestures on the surface (one finger stays GesturePointerModifier's).
 * From the moment a second finger is down every change of the gesture is consumed, so the
 * one-finger handlers leave it alone. Past the touch slop each change goes to [dragDeviceTransform]
 * (centroid, first finger's down, pan, zoom, rotation, pointer count); where that leaves the
 * picture as it was ([inputEvent]), each 48dp of vertical travel is a wheel step,
 * [dragActiveTransform] (true: the fingers went up, the page scrolls down) at the centroid. Two
 * fingers lifted within the slop and the long-press timeout are a two-finger tap:
 * [doubleTapTransform] at the first finger, in this detector's scope. [mouseTransform] ends each
 * two-finger gesture.
 */
suspend fun customDetectTransformGestures(
    deviceInput: PointerInputScope,
    inputEvent: State<InputGestures>,
    mouseTransform: () -> Unit,
    doubleTapTransform: CoroutineScope.(Offset) -> Unit,
    dragActiveTransform: (Boolean, Offset) -> Unit,
    dragDeviceTransform: (Offset, Offset, Offset, Float, Float, Int) -> Unit,
) = coroutineScope {
    // Kept so the tap callback runs in this coroutine scope; the gesture block's own receiver is
    // not one.
    val scope = this
    deviceInput.awaitEachGesture {
        // requireUnconsumed = false lets a down that another handler already consumed still start
        // a gesture.
        val down = awaitFirstDown(requireUnconsumed = false)
        var twoFingers = false
        var pastTouchSlop = false
        var zoom = 1f
        var pan = Offset.Zero
        var scroll = 0f
        var end = down.uptimeMillis
        do {
            val event = awaitPointerEvent()
            val pointerCount = event.changes.count { it.pressed }
            // Stays true once a second finger lands, so the rest of the gesture, even down to one
            // finger, is still consumed here.
            twoFingers = twoFingers || pointerCount >= 2
            if (twoFingers) {
                val zoomChange = event.calculateZoom()
                val panChange = event.calculatePan()
                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    pan += panChange
                    val touchSlop = viewConfiguration.touchSlop
                    // Zoom counts as motion scaled by the fingers' spread: zoom 1.1 at a 100 px
                    // centroid size is 10 px, compared with touchSlop just like the pan distance.
                    pastTouchSlop = abs(1 - zoom) * event.calculateCentroidSize(useCurrent = false) > touchSlop ||
                        pan.getDistance() > touchSlop
                }
                // Needs two fingers pressed now, so once one lifts the other's moves send nothing;
                // unchanged events are skipped.
                if (pastTouchSlop && pointerCount >= 2 && (zoomChange != 1f || panChange != Offset.Zero)) {
                    val centroid = event.calculateCentroid(useCurrent = false)
                    val before = inputEvent.value
                    dragDeviceTransform(centroid, down.position, panChange, zoomChange, event.calculateRotation(), pointerCount)
                    if (inputEvent.value.let { it.offset == before.offset && it.scale == before.scale }) {
                        scroll += panChange.y
                        // Worked case at density 2, where 48dp is 96 px: scroll -200 gives two
                        // steps with true, fingers moving up, and leaves -8 for the next event.
                        while (abs(scroll) >= 48.dp.toPx()) {
                            dragActiveTransform(scroll < 0, centroid)
                            scroll -= sign(scroll) * 48.dp.toPx()
                        }
                    }
                }
                event.changes.forEach { it.consume() }
            }
            end = event.changes.first().uptimeMillis
        } while (event.changes.any { it.pressed })
        // Example: a two-finger touch held 200 ms with a 400 ms timeout and no slop crossing is a
        // tap; the same touch held 500 ms is not.
        if (twoFingers && !pastTouchSlop && end - down.uptimeMillis < viewConfiguration.longPressTimeoutMillis) {
            scope.doubleTapTransform(down.position)
        }
        // Runs after every two-finger gesture, tap or drag; one-finger gestures never reach it.
        if (twoFingers) mouseTransform()
    }
}

/** Touch mode's two-finger gestures on the surface of [controller], whose positions are scaled by [cursorScale]. */
internal suspend fun PointerInputScope.touchModeGestures(controller: GestureInputHolder, cursorScale: Float) =
    gesturesControllerLambda(
        object : State<InputGestures> {
            // Read on every access, so each check sees the flow's current value, not the one at
            // the start.
            override val value: InputGestures get() = controller.gestureStateFlow.value
        },
        controller, controller.gestureState, controller.inputVariable, Ref.ObjectRef(), controller.inputController, cursorScale
    )
