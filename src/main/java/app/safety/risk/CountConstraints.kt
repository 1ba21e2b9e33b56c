/*
 * Constraint block that puts an element 10dp after a reference's end and centres it vertically on
 * that reference by linking both its top and bottom.
 */
package app.safety.risk

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CountConstraints(
    val name: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(name.end, 10.dp)
            top.linkTo(name.top)
            bottom.linkTo(name.bottom)
        }
    }
}
