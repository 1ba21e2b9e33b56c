/*
 * Converts drag offsets into cursor updates: each call computes the cursor position from the
 * current gestures and pointer state and sends it through setWindowId, ignoring the offset it
 * receives and skipping the send while scroll lock is on.
 */
package app.pointer.drag

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import remote.listener.DeviceControlListener
import app.input.listener.scrollLockOn

/**
 * 输入手势发送器
 */
class InputGestureSender(
    private val inputController: DeviceControlListener,
    input: MutableState<InputGestures>,
    pointerState: MutableState<PointerState>
) : (Offset) -> Unit {
    /**
     * Both states are held as read-only State, so the sender only reads them.
     */
    private val input: State<InputGestures> = input
    private val pointerState: State<PointerState> = pointerState

    override fun invoke(offset: Offset) {
        if (scrollLockOn.not()) {
            inputController.setWindowId(computeCursorOffset(input, pointerState))
        }
    }
}
