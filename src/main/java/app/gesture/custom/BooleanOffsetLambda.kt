/*
 * Provides a (Boolean, Offset) callback that ignores both arguments and does nothing.
 */
package app.gesture.custom

import androidx.compose.ui.geometry.Offset

private object BooleanOffsetLambda : (Boolean, Offset) -> Unit {
    override fun invoke(flag: Boolean, offset: Offset) {
    }
}
