/*
 * Holds the pointer's state in a flow and maps its screen position onto the remote desktop. Drag
 * handlers feed updatePointerState with bounds and a proposed cursor; computeCursorOffset later
 * turns the stored cursor into desktop coordinates.
 */
package app.pointer.drag

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.input.listener.UpdateCursorOffset
import app.input.listener.VerticalDragInfo
import app.input.listener.HorizontalDragInfo
import app.control.mouse.clampToRange
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The on-screen pointer of the mouse mode: its cursor image and position. */
class PointerController {
    val pointerState = MutableStateFlow(PointerState())
    val pointerStateFlow: StateFlow<PointerState> get() = pointerState

    /** Moves the pointer to the cursor of the drag, kept inside its bounds. */
    fun updatePointerState(info: VerticalDragInfo) {
        // UpdateCursorOffset, built from the drag's bounds and cursor, serves as the update
        // function.
        pointerState.update(UpdateCursorOffset(info.start, info.top, info.end, info.cursor))
    }

    /** Landscape form: the cursor is kept within [start, end] across and [top, bottom] down. */
    fun updatePointerState(info: HorizontalDragInfo) {
        // update retries its block on concurrent writes, and copy keeps every other field of the
        // state.
        pointerState.update {
            it.copy(
                cursorOffset = Offset(
                    info.cursor.x.clampToRange(info.start, info.end),
                    info.cursor.y.clampToRange(info.top, info.bottom)
                )
            )
        }
    }
}

/**
 * Where the pointer is on the remote desktop: its screen position taken off the shown picture
 * (placed at offset, surface size times scale) and scaled to the desktop size.
 */
fun computeCursorOffset(input: State<InputGestures>, pointerState: State<PointerState>): Offset {
    val gestures = input.value
    val cursor = pointerState.value.cursorOffset
    val width = gestures.surface.width * gestures.scale
    val height = gestures.surface.height * gestures.scale
    // Guards a zero or negative picture size, returning the raw screen position instead of
    // dividing by zero.
    if (width <= 0f || height <= 0f) return cursor
    // Example: offset (100, 50), surface 1000×500 at scale 1, desktop 1920×1080 and cursor (600,
    // 300) give (960, 540).
    return Offset(
        (cursor.x - gestures.offset.x) / width * gestures.desktop.width,
        (cursor.y - gestures.offset.y) / height * gestures.desktop.height,
    )
}
