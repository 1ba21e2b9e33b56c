package app.control.mouse

import androidx.compose.ui.geometry.Offset

/**
 * A no-op offset callback for gesture slots that need no handling.
 */
object IgnoreOffsetLambda2 : (Offset) -> Unit {

    // Accepts the offset and does nothing with it.
    override fun invoke(it: Offset) {
    }
}
