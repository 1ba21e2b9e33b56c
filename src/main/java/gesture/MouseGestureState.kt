/*
 * Extension getters that read one field of the current InputGestures snapshot without unwrapping
 * the State.
 */
package gesture

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import cn.i4.control.ui.page.control.gesture.InputGestures

// Fields of the control screen's gesture state, read through its State.

/** Size of the remote desktop. */
val State<InputGestures>.displaySize: Size get() = value.desktop

/**
 * True when the current gesture state is in portrait.
 */
val State<InputGestures>.isPortraitMode: Boolean get() = value.isPortrait

/** Pan offset of the video surface on the screen. */
val State<InputGestures>.offset: Offset get() = value.offset

/**
 * Each read goes through value, so a composable reading it subscribes to the whole gesture state,
 * not just this coordinate.
 */
val State<InputGestures>.offsetX: Float get() = value.offset.x

/**
 * Same as offsetX: it reads the full snapshot and returns only the y coordinate.
 */
val State<InputGestures>.offsetY: Float get() = value.offset.y
