/*
 * A ConstraintLayout constraint that centres a child horizontally in its parent and pins its top
 * to the parent's bottom.
 */
package app.ui.state

import androidx.constraintlayout.compose.ConstrainScope

object ParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.bottom)
    }
}
