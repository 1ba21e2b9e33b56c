/*
 * Installs a transform-gesture detector on this pointer scope that keeps a zoomable view's scale
 * and offset within bounds and forwards taps and drags to the device listener. The mouse-transform
 * callback reapplies the gesture transform and clamps the mouse offset in portrait mouse mode. If
 * scale falls below the store minimum, it resets scale to that minimum and clears the offset.
 * Double taps share twoFingerScope: the first tap starts a 300 ms job, and a second tap within
 * that window cancels it and toggles the zoom. Every position sent to the listener is first passed
 * through scaleOffset with cursorScale.
 */
package app.gesture.custom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.control.mouse.calculateMaxDragOffset
import app.control.mouse.clampToRange
import app.control.mouse.clampedScrollOffset
import app.control.mouse.getDragMaxExtent
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.gesture.InputVariable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import remote.listener.DeviceControlListener
import state.ComposeState
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun PointerInputScope.gesturesControllerLambda(
    input: ComposeState<InputGestures>,
    controller: GestureInputHolder,
    inputState: MutableStateFlow<InputGestures>,
    inputStore: InputVariable,
    twoFingerScope: Ref.ObjectRef<Job?>,
    inputController: DeviceControlListener,
    cursorScale: Float
) {
    // Without an active mouse, the transform is applied once before detection begins, so it does
    // not wait for the first event.
    if (!input.isMouseActive()) {
        applyGestureTransform(controller, input)
    }
    customDetectTransformGestures(
        deviceInput = this,
        inputEvent = input,
        mouseTransform = {
            applyGestureTransform(controller, input)
            if (input.isPortraitMode() && input.isMouseActive()) {
                // This threshold is read from controller.inputVariable, while the reset below
                // reads inputStore.
                if (input.getScale() >= controller.inputVariable.minScaleRatio) {
                    val currentOffset = input.getMouseOffset2()
                    // X runs from 0 to the shorter side minus the drag extent; for example, 1080
                    // and 200 give [0, 880], so an x of 950 becomes 880.
                    val maxX = getShorterSide() - getDragMaxExtent()
                    val newX = clampToRange(currentOffset.x, 0f, maxX)
                    val newY = clampToRange(
                        currentOffset.y,
                        clampedScrollOffset(input),
                        calculateMaxDragOffset(input)
                    )
                    updateBoundary(inputState, newX, newY)
                }
            }
            val scaleMin = inputStore.minScaleRatio
            if (input.getScale() < scaleMin) {
                // For example, with a minimum of 1 and a scale of 0.8, the scale becomes 1 and the
                // offset becomes (0,0).
                inputState.setScale(scaleMin)
                inputState.updateOffset(Offset.Zero)
            }
        },
        doubleTapTransform = {
            //缩放双击
            val viewInputScreen = twoFingerScope.element
            if (viewInputScreen != null) {
                // Doubles or halves the scale, then clamps it; for example, 1.5 doubled is 3,
                // clamped to 2 when the max is 2. Flipping the flag makes the next double tap go
                // the opposite way.
                val v = if (inputStore.twoFingerEnlarge) 2f else 0.5f
                val newScale = input.getScale() * v
                inputState.setScale(clampToRange(newScale, inputStore.minScaleRatio, inputStore.maxScaleRatio))
                inputStore.twoFingerEnlarge = !inputStore.twoFingerEnlarge
                // Cancelling the pending job stops its delayed action, and clearing the ref lets
                // the next tap open a new window.
                viewInputScreen.cancel()
                twoFingerScope.element = null
            } else {
                // first tap: act after 300 ms unless a second tap arrives
                twoFingerScope.element = launch {
                    // If no second tap arrives within 300 ms, the scaled tap position is sent as
                    // one blocking action, and the ref is then cleared.
                    delay(300)
                    inputController.runBlockingAction(scaleOffset(cursorScale, it))
                    twoFingerScope.element?.cancel()
                    twoFingerScope.element = null
                }
            }

        },
        dragActiveTransform = { isDown, position ->
            if (isDown) {
                // A true isDown goes to setFileOffset, and a release goes to setMaxLatency.
                inputController.setFileOffset(scaleOffset(cursorScale, position))
            } else {
                inputController.setMaxLatency(scaleOffset(cursorScale, position))
            }
        },
        dragDeviceTransform = { _, down, pan, zoom, rotation, pointerCount ->
            applyGestureTransform(controller, input, pan, zoom)
        },
    )
}
