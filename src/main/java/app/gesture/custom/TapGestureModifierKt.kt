/*
 * A Modifier delegating to one pointerInput block, restarted whenever scale or enabled changes.
 */
package app.gesture.custom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * While enabled, reports each press (onPress) and its release (onRelease, also when the press is
 * cancelled) at the touch position times scale.
 */
class TapGestureModifier(
    scale: Float,
    onPress: ((Any?) -> Unit)?,
    enabled: Boolean,
    onRelease: ((Any?) -> Unit)?,
) : Modifier by (Modifier.pointerInput(scale, enabled) {
    /**
     * When disabled the block ends at once and nothing is reported.
     */
    if (enabled) {
        // The release is reported at the press position, not where the finger left.
        detectTapGestures(onPress = { position ->
            onPress?.invoke(position * scale)
            tryAwaitRelease()
            onRelease?.invoke(position * scale)
        })
    }
})
