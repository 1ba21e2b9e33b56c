/*
 * A constraint block holding two references that ties an element vertically to the parent and
 * horizontally between the end of left and the start of right. ConstrainedLayoutContent rebuilds
 * it only when its start or end reference changes.
 */
package app.ui.state

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import composeutil.ComposeSetterKt
import constraintutil.ConstraintHelper
import kotlin.jvm.internal.Lambda

/** Centers the element vertically in the parent and places it between [left] and [right]. */
internal class SideConstraint(
    private val left: ConstrainedLayoutReference,
    private val right: ConstrainedLayoutReference
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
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

        // Horizontal links go through ComposeSetterKt.linkTo and vertical links through
        // ConstraintHelper.linkTo, with the same 0f and 6 arguments.
        ComposeSetterKt.linkTo(
            constrainScope.start,
            left.end,
            0f,
            value
        )
        ComposeSetterKt.linkTo(
            constrainScope.end,
            right.start,
            0f,
            value
        )

        // wrapContent sizes the element to its content rather than to the span between the two
        // horizontal links.
        constrainScope.width = Dimension.wrapContent
    }
}
