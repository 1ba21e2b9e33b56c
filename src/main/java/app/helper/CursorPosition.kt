/*
 * Converts the virtual mouse position on the phone into remote-desktop coordinates. Every entry
 * point ends in the InputGestures overload.
 */
package app.helper

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import cn.i4.control.ui.page.control.gesture.InputGestures

/**
 * Where the virtual mouse points on the remote desktop: its screen position taken relative to the
 * panned surface, undone from the zoom, then scaled by [ratio] (desktop size over surface size).
 */
fun calculateSnapOffset(input: State<InputGestures>, ratio: Float): Offset = calculateSnapOffset(input.value, ratio)

fun calculateSnapOffset(gestures: InputGestures, ratio: Float): Offset {
    // A zero or negative scale would divide by zero or mirror the point, so it is treated as 1.
    val scale = if (gestures.scale > 0f) gestures.scale else 1f
    // Example: mouse (300, 200), pan (100, 0), scale 2 and ratio 1.5 give (200, 200) / 2 * 1.5 =
    // (150, 150).
    return (gestures.mouseOffset - gestures.offset) / scale * ratio
}

@JvmName("calculateSnapOffsetOf")
fun State<InputGestures>.calculateSnapOffset(ratio: Float): Offset = calculateSnapOffset(this, ratio)
