/*
 * Lets a menu image be dragged inside the screen. The drag offset is kept in shared MutableState,
 * and the image is placed from it at layout time. Each drag is clamped to bounds that depend on
 * orientation. The orientation value read from the controller keys pointerInput, so after a
 * rotation the bounds are rebuilt and the current offset is re-clamped before new drags are
 * handled.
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

fun Modifier.menuImageDrag(
    controller: GestureInputHolder,
    widgetOffset: MutableState<Offset>,
): Modifier = composed {
    val isPortrait = controller.gestureStateFlow.collectAsState().value.isPortrait
    this.offset { IntOffset(widgetOffset.value.x.roundToInt(), widgetOffset.value.y.roundToInt()) }
        .pointerInput(isPortrait) {
            // The left limit leaves room for one 46 dp and one 16 dp span. At 1 px per dp and a
            // 1080 px width, it is -1080 + 62 = -1018, while the right limit stays at 16 dp.
            val minOffsetX = -(if (isPortrait) {
                getShorterSide()
            } else {
                getAdjustedLongerSide()
            }) + dpToPx(46) + dpToPx(16)

            val maxOffsetX = dpToPx(16)

            val minOffsetY = -(if (isPortrait) {
                getAdjustedLongerSide()
            } else {
                getShorterSide()
            }) + dpToPx(46) + dpToPx(28)

            val maxOffsetY = dpToPx(28)

            // Pull the current offset back into the bounds for the current orientation
            widgetOffset.value = Offset(
                widgetOffset.value.x.coerceIn(minOffsetX, maxOffsetX),
                widgetOffset.value.y.coerceIn(minOffsetY, maxOffsetY)
            )

            // Each drag delta is added and then clamped per axis, so at an edge the image stops
            // there instead of the whole move being dropped.
            detectDragGestures { _, dragAmount ->
                val newOffset = widgetOffset.value + dragAmount
                widgetOffset.value = Offset(
                    newOffset.x.coerceIn(minOffsetX, maxOffsetX),
                    newOffset.y.coerceIn(minOffsetY, maxOffsetY)
                )
            }
        }
}
