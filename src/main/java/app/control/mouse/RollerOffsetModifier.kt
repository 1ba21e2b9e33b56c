/*
 * Wraps gestureModifier with a desktop-to-surface width ratio and a RollerGestureCallback built
 * from the controller and its collected gesture state.
 */
package app.control.mouse

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.gestureModifier
import app.gesture.custom.getDesktopSize
import app.gesture.custom.getSurfaceSize

fun Modifier.rollerOffsetModifier(
    controller: GestureInputHolder
): Modifier = composed {
    val inputGestures = controller.gestureStateFlow.collectAsState()
    // Desktop width divided by surface width, for example 1920 / 960 = 2. It is recomputed on each
    // recomposition and passed to both the modifier and the callback.
    val ratio = inputGestures.getDesktopSize().width / inputGestures.getSurfaceSize().width
    val inputController = controller.inputController
    gestureModifier(
        ratio,
        true,
        onGesture = RollerGestureCallback(controller, inputController, inputGestures, ratio)
    )
}
