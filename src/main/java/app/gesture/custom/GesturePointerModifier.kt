/*
 * Builds the Compose modifier for the remote screen surface. It positions and scales the view from
 * the holder's gesture state and turns pointer input into calls on the device control listener.
 * Positions are multiplied by pointScale before being sent. One handler reports drags as moves and
 * starts a LongPressDragAction for each gesture. A second adds touchModeGestures only in touch
 * mode, and a third forwards hover moves. Handlers restart when their keys change.
 */
package app.gesture.custom

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import app.risk.InputMode
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Composable modifier transform. onPress gets a desktop position for a long press and null after a
 * tap.
 */
class GesturePointerModifier(
    internal val controller: GestureInputHolder,
    private val onPress: (Offset?) -> Unit
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        // Collecting the state recomposes on every gesture change, which recomputes pointScale and
        // the animated offset.
        val gestures by controller.gestureStateFlow.collectAsState()
        val inputController = controller.inputController
        val gestureState = controller.gestureState
        val variable = controller.inputVariable
        // Desktop width over surface width. A 1920-wide desktop on a 960-wide surface gives 2, so
        // a tap at x 100 is sent as x 200.
        val pointScale = gestures.desktop.width / gestures.surface.width

        // Re-sends the surface size and orientation when the surface offset or orientation
        // changes; a size change alone does not rerun this.
        LaunchedEffect(gestures.surfaceOffset, gestures.isPortrait) {
            controller.inputController.onSurfaceChanged(gestures.surface, gestures.isPortrait)
        }

        // Holds the pending long-press coroutine, so that a new gesture or the end of the current
        // one can cancel it.
        var longPressJob: Job? = null

        // Shift by half of the current translation; the direction depends on the orientation flag
        val intOffset by animateIntOffsetAsState(
            IntOffset(
                (gestures.offsetX - (if (gestures.isPortrait) variable.translationX else -variable.translationX) / 2).roundToInt(),
                gestures.offsetY.roundToInt()
            ),
            label = "IntOffsetAnimation"
        )

        // A tap presses at the scaled position and then calls onPress with null. A long press only
        // hands its scaled position to onPress.
        return modifier
            .offset { intOffset }
            .scale(gestures.scale)
            .quickMenuZoom(
                pointScale,
                onTap = { position: Offset ->
                    inputController.onControlPressEvent(position * pointScale)
                    onPress(null)
                },
                onLongPress = { position: Offset ->
                    // the click of a long press is LongPressDragAction's, sent once
                    onPress(position * pointScale)
                }
            )
            .pointerInput(gestures.inputMode, pointScale) {
                // coroutineScope lets the long-press job run as a child while the gesture loop
                // keeps reading events.
                coroutineScope {
                    awaitEachGesture {
                        val down = awaitFirstDown()
                        // These flags are shared with the long-press coroutine. Once the loop sets
                        // isLongDrag, the delayed press does not fire.
                        val isLongDrag = Ref.BooleanRef()
                        val isLongPress = Ref.BooleanRef()
                        // Any earlier long-press job is cancelled before this gesture's job
                        // starts.
                        longPressJob?.cancel()
                        // After the long-press timeout, this presses at the down position, unless
                        // a drag or a consumed event has already set isLongDrag.
                        longPressJob = launch {
                            LongPressDragAction(
                                pointerScope = this@pointerInput,
                                isLongDrag = isLongDrag,
                                isLongPress = isLongPress,
                                inputController = inputController,
                                position = down.position,
                                cursorScale = pointScale
                            ).run()
                        }
                        // Start of the next reported move segment. It advances only when a drag is
                        // reported.
                        var lastPosition = down.position
                        do {
                            val event = awaitPointerEvent()
                            // Only the first pointer's change is followed.
                            val currentEvent = event.changes.first()
                            // a second finger's gesture is touchModeGestures' (it consumes it): no drag, no long press
                            if (currentEvent.isConsumed) { isLongDrag.element = true; continue }
                            // A drag means the finger is more than touchSlop away from the down
                            // point. With a slop of 8, a point 10 px away counts, and each later
                            // event beyond the slop reports a move from the last reported
                            // position.
                            val drag = viewConfiguration.touchSlop < (currentEvent.position - down.position).getDistance()
                            if (drag) {
                                isLongDrag.element = true
                                // Both ends are scaled to desktop coordinates.
                                inputController.onPointerMoved(lastPosition * pointScale, currentEvent.position * pointScale)
                                lastPosition = currentEvent.position
                            }
                        } while (event.changes.any { it.pressed })
                        // Runs once every pointer is up, so a release before the timeout never
                        // produces the long-press click.
                        longPressJob?.cancel()
                        if (!controller.isPortraitMode && gestureState.value === gestures) {
                            variable.hashCode()
                        }
                        // A gesture that ends with all pointers lifted always finishes with
                        // onEventFinish, whether it was a tap, a drag or a long press.
                        inputController.onEventFinish()
                    }
                }
            }
            .pointerInput(gestures.inputMode, pointScale) {
                // touch mode's pinch zoom, two-finger pan and scroll, two-finger (double) taps
                if (gestures.inputMode == InputMode.TouchMode) touchModeGestures(controller, pointScale)
            }
            .pointerInput(pointScale) {
                // This hover loop never exits by itself. It ends only when the pointer input
                // restarts for a new pointScale or the node is removed.
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        // Only Move events are forwarded, scaled to desktop coordinates. Presses
                        // and releases are left to the handlers above.
                        if (event.type == PointerEventType.Move) {
                            inputController.onHover(event.changes.first().position * pointScale)
                        }
                    }
                }
            }
    }
}
