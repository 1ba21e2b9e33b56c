/*
 * A constraint block with no state that links an element's top and bottom to the parent's top and
 * bottom through ConstraintHelper.linkTo, passing 0f and the Int 6 to each call.
 */
package app.ui.state

import androidx.constraintlayout.compose.ConstrainScope
import constraintutil.ConstraintHelper
import kotlin.jvm.internal.Lambda

/** Links top and bottom to the parent, centering the element vertically. */
internal object ParentConstraint : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        val value: Int = 6
        ConstraintHelper.linkTo(
            constrainScope.top,
            constrainScope.parent.top,
            0f,
            value
        )
        ConstraintHelper.linkTo(
            constrainScope.bottom,
            constrainScope.parent.bottom,
            0f,
            value
        )
    }
}
