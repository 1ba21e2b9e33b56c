/*
 * Extension and top-level shims over GestureInputHolder and the InputGestures flow, each
 * forwarding to one existing member or function. The nullable-state applyGestureTransform returns
 * early on null and otherwise wraps the state for the non-null overload.
 */
package app.gesture.custom

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import cn.i4.control.ui.page.control.gesture.InputGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

// The holder's values in the call forms the gesture and surface code uses.

fun GestureInputHolder.isPortraitMode(): Boolean = isPortraitMode

/**
 * Reads the same flag as isPortraitMode.
 */
fun GestureInputHolder.isPortraitLayout(): Boolean = isPortraitMode

fun GestureInputHolder.getDesktopLimit(): Size = desktopLimit

/** applyGestureTransform for a state that may hold no gestures yet; then nothing changes. */
fun GestureInputHolder.applyGestureTransform(
    input: State<InputGestures?>,
    offsetDelta: Offset = Offset.Zero,
    scaleFactor: Float = 1f
) {
    // No gestures yet: returns without transforming.
    val gestures = input.value ?: return
    applyGestureTransform(this, object : State<InputGestures> {
        // Falls back to the captured gestures if the state turns null later.
        override val value: InputGestures get() = input.value ?: gestures
    }, offsetDelta, scaleFactor)
}

/** The virtual mouse's position is its boundary point; same retry loop as updateMouseOffset. */
fun MutableStateFlow<InputGestures>.updateBoundary(x: Float, y: Float) = updateMouseOffset(x, y)

/**
 * Without this JvmName the top-level form and the extension above would share one JVM signature,
 * updateBoundary(MutableStateFlow, float, float).
 */
@JvmName("updateBoundaryOf")
fun updateBoundary(inputState: MutableStateFlow<InputGestures>, x: Float, y: Float) = inputState.updateBoundary(x, y)

fun clearNoAction(controller: GestureInputHolder) = controller.clearNoAction()

/** dragGestureScope for callers that pass the pointer scope and a two-argument drag callback. */
suspend fun dragGestureScope(
    pointerInputScope: PointerInputScope,
    onDragStart: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    onDrag: (CoroutineScope, Offset) -> Unit
) = pointerInputScope.dragGestureScope(onDragStart, onDragEnd) { onDrag(this, it) }

/** dragGestureScope with a two-argument drag callback. */
suspend fun PointerInputScope.onDragGesture(
    onDragStart: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    onDrag: (CoroutineScope, Offset) -> Unit
) = dragGestureScope(onDragStart, onDragEnd) { onDrag(this, it) }
