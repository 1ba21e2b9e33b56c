/*
 * Implemented as a suspend function object, so an instance can be passed where a suspend
 * (CoroutineScope) -> Unit is expected. Each gesture accumulates zoom, rotation and pan only until
 * the touch slop is crossed, then reports every change directly. A change consumed by another
 * handler cancels the gesture, yet onDragEnd (if dragging) and onGestureEnd still run.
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
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

/**
 * The gesture loop of detectCustomGestures. Per gesture: onGestureStart, onPress(down position);
 * once the pointers pass the touch slop, onDragStart(down position, pointer count), then
 * onTransform(centroid, down position, pan, zoom, rotation, pointer count) for each change (only
 * while enabled), and onDragEnd(last centroid, pointer count) when the last pointer is up; then
 * onGestureEnd. With panZoomLock, a gesture that starts as a pan or zoom reports no rotation.
 */
class TransformGestureDetector(
    private val state: State<*>,
    private val pointerScope: PointerInputScope,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    private val onGestureStart: () -> Unit,
    private val onPress: (Any?) -> Unit,
    private val onGestureEnd: () -> Unit,
    private val onDragEnd: (Any?, Any?) -> Unit,
    private val onDragStart: (Any?, Any?) -> Unit,
    private val onTransform: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
    private val enabled: Boolean,
    private val panZoomLock: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pointerScope.awaitEachGesture {
            onGestureStart()
            var rotation = 0f
            var zoom = 1f
            var pan = Offset.Zero
            var pastTouchSlop = false
            var lockedToPanZoom = false
            val touchSlop = viewConfiguration.touchSlop
            val down = awaitFirstDown(requireUnconsumed = false)
            onPress(down.position)
            // Seeded with the down position, so onDragEnd has a point even without a valid
            // centroid.
            var lastCentroid = down.position
            var pointerCount = 1
            do {
                val event = awaitPointerEvent()
                val canceled = event.changes.any { it.isConsumed }
                if (!canceled) {
                    // On the event that lifts the last finger this drops to 0, and that 0 is the
                    // count onDragEnd receives.
                    pointerCount = event.changes.count { it.pressed }
                    val zoomChange = event.calculateZoom()
                    val rotationChange = event.calculateRotation()
                    val panChange = event.calculatePan()
                    if (!pastTouchSlop) {
                        zoom *= zoomChange
                        rotation += rotationChange
                        pan += panChange
                        val centroidSize = event.calculateCentroidSize(useCurrent = false)
                        val zoomMotion = abs(1 - zoom) * centroidSize
                        // Rotation in degrees turned into arc length: 10 degrees at a 90 px
                        // centroid size is 10 * π * 90 / 180, about 15.7 px.
                        val rotationMotion = abs(rotation * kotlin.math.PI.toFloat() * centroidSize / 180f)
                        val panMotion = pan.getDistance()
                        if (zoomMotion > touchSlop || rotationMotion > touchSlop || panMotion > touchSlop) {
                            pastTouchSlop = true
                            // Decided once: with panZoomLock, a gesture whose rotation stayed
                            // under the slop at that moment reports zero rotation to its end.
                            lockedToPanZoom = panZoomLock && rotationMotion < touchSlop
                            // Called once per gesture, with the count at the moment the slop was
                            // crossed.
                            onDragStart(down.position, pointerCount)
                        }
                    }
                    if (pastTouchSlop) {
                        val centroid = event.calculateCentroid(useCurrent = false)
                        // An Unspecified centroid, as when no pointer was pressed in the previous
                        // event, keeps the previous one.
                        if (centroid != Offset.Unspecified) lastCentroid = centroid
                        val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
                        // enabled gates only onTransform; onDragStart and onDragEnd fire either
                        // way.
                        if (enabled && (effectiveRotation != 0f || zoomChange != 1f || panChange != Offset.Zero)) {
                            onTransform(lastCentroid, down.position, panChange, zoomChange, effectiveRotation, pointerCount)
                        }
                        // Only moved changes are consumed, and only past the slop, so other
                        // handlers still see taps and small moves.
                        event.changes.forEach { if (it.positionChanged()) it.consume() }
                    }
                }
            } while (!canceled && event.changes.any { it.pressed })
            if (pastTouchSlop) onDragEnd(lastCentroid, pointerCount)
            onGestureEnd()
        }
    }
}
