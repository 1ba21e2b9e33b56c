/*
 * Copies each received MouseCursor into the controller's pointer state as cursorImage, leaving
 * every other field unchanged.
 */
package app.pointer.drag

import cn.i4.control.ui.page.control.pointer.PointerState
import cn.i4.protobuf.proto.desktop.MouseCursor
import kotlinx.coroutines.flow.update

/**
 * 鼠标光标更新器（状态更新回调）
 */
class MouseCursorUpdater(
    val pointerMoveController: PointerController
) : (MouseCursor) -> Unit {
    override fun invoke(mouseCursor: MouseCursor) {
        // update applies the copy atomically against the current value.
        pointerMoveController.pointerState.update { value ->
            value.copy(
                cursorImage = mouseCursor
            )
        }
    }
}
