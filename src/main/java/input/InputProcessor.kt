package input

import androidx.compose.ui.geometry.Offset
import remote.listener.DeviceControlListener

/** The clicks of the pointer panel's mouse buttons, sent at desktop coordinates. */
class InputProcessor(private val listener: DeviceControlListener) {
    /** Left button: a left click. */
    fun sendMouseEvent(offset: Offset) = listener.setWindowId(offset)

    /** Right button: a right click. */
    fun sendTapEvent(offset: Offset) = listener.sendMouseEvent(offset)
}
