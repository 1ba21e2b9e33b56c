/*
 * Exposes GestureInputHolder members under the names the surface code uses. Each getter reads the
 * member on every access, so callers see current values.
 */
package app.ui.surface

import androidx.compose.ui.geometry.Size
import app.gesture.custom.GestureInputHolder
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.flow.MutableStateFlow

/** The holder's gesture state, written when the surface size is worked out. */
internal val GestureInputHolder.surfaceState: MutableStateFlow<InputGestures>
    get() = gestureState

/** The size the video surface currently has. */
internal val GestureInputHolder.surfaceSize: Size
    get() = surfaceLimit

internal fun GestureInputHolder.isPortraitMode(): Boolean = isPortraitMode
