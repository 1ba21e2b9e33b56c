/*
 * Constraint block that places an element 18dp from the parent's start and 26dp below its top.
 */
package app.safety.risk

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object RiskCountConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, 18.dp)
            top.linkTo(parent.top, 26.dp)
        }
    }
}
