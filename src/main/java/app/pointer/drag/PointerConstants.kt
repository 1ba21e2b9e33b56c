/*
 * Start point of the pointer, recomputed on every read from the current screen sides.
 */
package app.pointer.drag

import androidx.compose.ui.geometry.Offset
import app.gesture.custom.getLongerSide
import app.gesture.custom.getShorterSide

object PointerConstants {
    /** Where the pointer starts: the middle of the phone screen (portrait). */
    val centerOffset: Offset
        get() = Offset(getShorterSide() / 2f, getLongerSide() / 2f)
}
