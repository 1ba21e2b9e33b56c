/*
 * Gesture helpers for Compose pointer input. detectCustomGestures passes its callbacks and flags
 * to a TransformGestureDetector run inside coroutineScope. detectPressAndUp and dragGestureScope
 * loop once per gesture with forEachGesture and report the first down's position.
 * tapGestureModifier appends a TapGestureModifier to the chain.
 */
package app.gesture.custom

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import state.ComposeState

suspend fun PointerInputScope.detectCustomGestures(
    scope: ComposeState<*>,
    enabled: Boolean = false,
    onPress: (Any?) -> Unit = {},
    onDragStart: (Any?, Any?) -> Unit = { _, _ -> },
    onDragEnd: (Any?, Any?) -> Unit = { _, _ -> },
    onTransform: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit
) {
    coroutineScope(
        TransformGestureDetector(scope, this, null, {}, onPress, {}, onDragEnd, onDragStart, onTransform, enabled, false)
    )
}

suspend fun PointerInputScope.detectPressAndUp(
    onPress: (Offset) -> Unit,
    onUp: () -> Unit
) {
    // forEachGesture waits for all pointers to lift before repeating, so onUp runs once at start
    // and then after each release.
    forEachGesture {
        // onUp fires at the start of every gesture, before the next press is awaited
        onUp()
        awaitPointerEventScope {
            val down = awaitFirstDown()
            onPress(down.position)
        }
    }
}

suspend fun PointerInputScope.dragGestureScope(
    onDragStart: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    onDrag: CoroutineScope.(Offset) -> Unit
) {
    coroutineScope {
        forEachGesture {
            // onDragEnd gets the down position if no drag events arrive, else the last event's
            // delta: down at (10,10), final move (2,0) gives (2,0).
            var dragEndPosition = Offset.Zero
            awaitPointerEventScope {
                val down = awaitFirstDown()
                onDragStart(down.position)
                dragEndPosition = down.position
                drag(down.id) {
                    dragEndPosition = it.positionChange()
                    onDrag(this@coroutineScope, it.positionChange())
                    // Consuming marks each move as handled for other pointer handlers.
                    it.consume()
                }
            }
            // Runs after drag returns on release or cancel.
            onDragEnd(dragEndPosition)
        }
    }
}

fun Modifier.tapGestureModifier(
    scope: Float,
    enabled: Boolean = false,
    onPress: ((Any?) -> Unit)? = null,
    onRelease: ((Any?) -> Unit)? = null
): Modifier {
    return this.then(TapGestureModifier(scope, onPress, enabled, onRelease))
}
