/*
 * Overwrites the shared Ref with each received position, stored as a packed Long.
 */
package app.control.mouse

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

class DragEdgeTapRecorder constructor(private val tap: Ref.LongRef) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        tap.element = it.packedValue
    }
}
