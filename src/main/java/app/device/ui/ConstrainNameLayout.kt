/*
 * Positions an element 8dp below the name reference and 14dp after the platform reference's end,
 * and links its bottom 16dp above the parent's bottom; its width follows its content rather than a
 * span.
 */
package app.device.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainNameLayout(
    private val name: ConstrainedLayoutReference,
    private val platform: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(anchor = name.bottom, margin = 8.dp)
            start.linkTo(anchor = platform.end, margin = 14.dp)
            bottom.linkTo(anchor = parent.bottom, margin = 16.dp)
            width = Dimension.preferredWrapContent
        }
    }
}
