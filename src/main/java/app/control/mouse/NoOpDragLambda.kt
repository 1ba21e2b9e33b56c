/*
 * Drag callback that accepts an Offset and ignores it.
 */
package app.control.mouse

import androidx.compose.ui.geometry.Offset

object NoOpDragLambda : Function1<Offset, Unit> {
    override fun invoke(p1: Offset) {
    }
}
