/*
 * Places the update notes in the space between the title and the bottom controls, inset 30dp from
 * each side of the background image.
 */
package app.update.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class UpdateDialogContentConstraints(private val imageBg: ConstrainedLayoutReference, private val title: ConstrainedLayoutReference, private val bottomContent: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(imageBg.start, margin = 30.dp)
        constrainAs.end.linkTo(imageBg.end, margin = 30.dp)
        constrainAs.top.linkTo(title.bottom, margin = 20.dp)
        constrainAs.bottom.linkTo(bottomContent.top, margin = 10.dp)
        // Both dimensions fill their constraints. With the 384dp background, the width is 384 - 30
        // - 30 = 324dp, and the height is the gap from the title's bottom plus 20dp to the bottom
        // block's top minus 10dp.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
