/*
 * Provides another (Offset) -> Unit callback that ignores the offset and does nothing.
 */
package app.gesture.custom

import androidx.compose.ui.geometry.Offset

private object OffsetUnitLambdaAlt : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
    }
}
