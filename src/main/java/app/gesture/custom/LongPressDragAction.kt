package app.gesture.custom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import remote.listener.DeviceControlListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Timer run per press that reports a long press if the pointer has not started dragging before the
 * timeout.
 */
internal data class LongPressDragAction(
    val pointerScope: PointerInputScope,
    val isLongDrag: Ref.BooleanRef,
    val isLongPress: Ref.BooleanRef,
    val inputController: DeviceControlListener,
    val position: Offset,
    val cursorScale: Float
) {
    /**
     * Meant to be cancelled on release or on a new press; after cancellation nothing is sent.
     */
    suspend fun run() {
        // A press that has not turned into a drag within the long-press timeout counts as a long press
        delay(pointerScope.viewConfiguration.longPressTimeoutMillis)
        // The drag flag is set by the gesture loop, so a drag that starts before the timeout
        // suppresses this press.
        if (!isLongDrag.element) {
            isLongPress.element = true

            // 发送确认点击位置
            inputController.onControlPressEvent(position * cursorScale)
        }
    }
}
