/*
 * Turns drag gestures into device-listener calls and keeps long presses apart from plain drags.
 * Each drag start resets the flags, cancels any earlier long-press job and launches
 * LongPressDragAction with the shared refs. While isLongPress is true, moves and the drag end send
 * nothing from here. Otherwise, the first move sends the start position, each move sends the
 * current position, and the end sends the last position, all scaled by cursorScale.
 */
package app.gesture.custom

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.scope.AndroidScope
import app.scope.AndroidScopeFactory
import kotlin.jvm.internal.Ref
import remote.listener.DeviceControlListener

private suspend fun PointerInputScope.pointerInputLambda(
    inputController: DeviceControlListener,
    cursorScale: Float
){
    // shared with the long-press job, which gets them by reference
    val isLongPress = Ref.BooleanRef()
    // Set true on the first move of a gesture and shared with the long-press job.
    val isLongDrag = Ref.BooleanRef()
    // Ensures setDisplayId fires only on the first move after each drag start.
    var isStartLongDrag = true
    var longPressJob: AndroidScope? = null
    // Keeps the last unscaled move position, because onDragEnd receives no position of its own.
    var dragPosition = Offset.Zero
    detectDragGestures(
        onDragStart = {
            isLongPress.element = false
            isLongDrag.element = false
            isStartLongDrag = true
            longPressJob?.cancel()
            longPressJob = AndroidScopeFactory.launchScope(
                LongPressDragAction(
                    this,
                    isLongDrag,
                    isLongPress,
                    inputController,
                    it,
                    cursorScale
                )
            )
        },
        onDragEnd = {
            if (!isLongPress.element) {
                inputController.setSessionTimeout(scaleOffset(cursorScale, dragPosition))
            }
        },
        onDrag = { change, dragDistance ->
            if (isLongPress.element) {
                return@detectDragGestures
            }
            if (isStartLongDrag) {
                inputController.setDisplayId(scaleOffset(cursorScale, change.position))
                isStartLongDrag = false
            }
            isLongDrag.element = true
            dragPosition = change.position
            inputController.setPingInterval(scaleOffset(cursorScale, dragPosition))
        }
    )
}
