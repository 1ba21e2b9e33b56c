/*
 * Anchors an element to the parent's top-left corner, 12dp down and 18dp in; as an object, one
 * shared instance serves every use.
 */
package app.device.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainIconLayout : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(anchor = parent.top, margin = 12.dp)
            start.linkTo(anchor = parent.start, margin = 18.dp)
            width = Dimension.fillToConstraints
        }
    }
}
