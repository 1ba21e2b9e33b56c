/*
 * Aligns an element vertically with the platform reference, so a smaller element sits centred on
 * it, and pins the element's end 18dp before the parent's end, with no start link.
 */
package app.device.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainPlatformLayout(
    private val platform: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(anchor = platform.top, margin = 0.dp)
            bottom.linkTo(anchor = platform.bottom, margin = 0.dp)
            end.linkTo(anchor = parent.end, margin = 18.dp)
            width = Dimension.fillToConstraints
        }
    }
}
