/*
 * Constraint block that places an element 12dp below a given reference and stretches it between
 * the parent's start and end with 18dp margins.
 */
package app.safety.risk

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleConstraints(
    val title: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, 18.dp)
            end.linkTo(parent.end, 18.dp)
            top.linkTo(title.bottom, 12.dp)
            // fillToConstraints lets long content wrap within the margins instead of widening past
            // them.
            width = Dimension.fillToConstraints
        }
    }
}
