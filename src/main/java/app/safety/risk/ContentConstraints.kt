/*
 * Constraint block that places an element 14dp below a given reference and stretches it between
 * the parent's start and end with 18dp margins on each side.
 */
package app.safety.risk

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ContentConstraints(
    val content: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, 18.dp)
            end.linkTo(parent.end, 18.dp)
            top.linkTo(content.bottom, 14.dp)
            // fillToConstraints makes the width come from the start and end links, not from the
            // content.
            width = Dimension.fillToConstraints
        }
    }
}
