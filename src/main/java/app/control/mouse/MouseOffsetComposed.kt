/*
 * Builds a composable Modifier extension that shifts content by the controller's mouse offset,
 * then chains vertical and horizontal drag handling that are given no-op callbacks.
 */
package app.control.mouse

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import gesture.InputGestureController
import kotlin.math.roundToInt

/**
 * The returned block recomposes on each new gesture state. Because remember is keyed on
 * mouseOffset, the offset lambda is rebuilt only when that offset changes. For example, (3.6,
 * -1.2) becomes IntOffset(4, -1).
 */
fun MouseOffsetComposed(
    controller: InputGestureController,
): @Composable Modifier.() -> Modifier = {
    val gestures by controller.gestureStateFlow.collectAsState()
    val mouseOffset = gestures.mouseOffset
    // Shift the content by the current mouse offset, rounded to whole pixels
    val finalModifier =
        offset(remember<Density.() -> IntOffset>(mouseOffset) {
            { IntOffset(mouseOffset.x.roundToInt(), mouseOffset.y.roundToInt()) }
        })
    finalModifier
        .verticalDragOffset(
            controller,
            { _, _ -> },
            { _, _ -> },
            { _, _ -> },
        )
        .horizontalDragOffset(
            controller,
            { _, _ -> },
            { _, _ -> },
            IgnoreDragChangeLambda.getInstance(),
        )
}
