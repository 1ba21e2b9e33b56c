/*
 * Provides an (Offset) -> Unit callback whose body ignores the offset and does nothing.
 */
package app.gesture.custom

import androidx.compose.ui.geometry.Offset

private object OffsetUnitLambda : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
    }
}
