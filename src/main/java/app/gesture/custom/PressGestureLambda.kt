/*
 * Handles a press by first sending the raw offset to the device listener. It then passes that
 * offset divided by cursorScale to onPress.
 */
package app.gesture.custom

import androidx.compose.ui.geometry.Offset
import remote.listener.DeviceControlListener

private class PressGestureLambda(
    private val inputController: DeviceControlListener,
    private val onPress: (Offset) -> Unit,
    private val cursorScale: Float,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        inputController.sendMouseEvent(offset)
        onPress(offset / cursorScale)
    }
}
