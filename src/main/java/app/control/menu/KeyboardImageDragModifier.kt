/*
 * Attaches a draggable position to a keyboard image. The position lives in the caller's
 * MutableState and is applied at layout time, and drags move it within bounds taken from the
 * screen sides and the current orientation. Orientation comes from the controller's gesture state
 * and keys pointerInput, so a rotation restarts the handler, recomputes the bounds and pulls the
 * stored offset back inside them.
 */
package app.control.menu

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getShorterSide
import app.device.DisplayUtils.dpToPx
import kotlin.math.roundToInt

fun Modifier.keyboardImageDrag(
    controller: GestureInputHolder,
    widgetOffset: MutableState<Offset>,
): Modifier = composed {
    val isPortrait = controller.gestureStateFlow.collectAsState().value.isPortrait
    this.offset {
        IntOffset(
            widgetOffset.value.x.roundToInt(),
            widgetOffset.value.y.roundToInt(),
        )
    }.pointerInput(isPortrait) {
        // The left limit lets the image travel across the screen width minus two 46 dp and two 16
        // dp spans. At 1 px per dp and a 1080 px width, this gives -1080 + 124 = -956.
        val minOffsetX = -(if (isPortrait) {
            getShorterSide()
        } else {
            getAdjustedLongerSide()
        }) + dpToPx(46) * 2 + dpToPx(16) * 2
        val maxOffsetX = dpToPx(46) + dpToPx(16) * 2

        val minOffsetY = -(if (isPortrait) {
            getAdjustedLongerSide()
        } else {
            getShorterSide()
        }) + dpToPx(46) + dpToPx(28)

        val maxOffsetY = dpToPx(28)

        // Pull the current offset back into the bounds for the current orientation
        widgetOffset.value = Offset(
            widgetOffset.value.x.coerceIn(minOffsetX, maxOffsetX),
            widgetOffset.value.y.coerceIn(minOffsetY, maxOffsetY),
        )

        detectDragGestures { _, dragAmount: Offset ->
            val newOffset = widgetOffset.value + dragAmount
            widgetOffset.value = Offset(
                newOffset.x.coerceIn(minOffsetX, maxOffsetX),
                newOffset.y.coerceIn(minOffsetY, maxOffsetY),
            )
        }
    }
}
