/*
 * Press callback that first passes the raw offset to the controller's setWindowId, then hands
 * onPress the offset multiplied by cursorScale.
 */
package app.gesture.custom

import androidx.compose.ui.geometry.Offset
import remote.listener.DeviceControlListener

class CursorPressHandler(
    private val inputController: DeviceControlListener,
    private val onPress: (Offset) -> Unit,
    private val cursorScale: Float
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        inputController.setWindowId(offset)
        onPress(offset * cursorScale)
    }
}
