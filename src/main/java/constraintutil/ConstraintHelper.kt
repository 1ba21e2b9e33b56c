/*
 * Links a constraint's top or bottom edge to an anchor through one object method.
 */
package constraintutil

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.HorizontalAnchorable

/**
 * Vertical-edge links in call form. `mask` names the arguments left at their default, as in the
 * callers: bit 2 the margin (then 0 dp), bit 4 the gone margin (always 0 dp here).
 */
object ConstraintHelper {
    fun linkTo(
        anchorable: HorizontalAnchorable,
        anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
        margin: Float = 0f,
        mask: Int = 0,
    ) {
        // Only bit 2 is read: margin 16 with mask 0 links at 16 dp, while mask 2 or mask 6 links
        // at 0 dp whatever margin is passed.
        anchorable.linkTo(anchor, if (mask and 2 != 0) 0.dp else margin.dp)
    }
}
