/*
 * Pins an element to the background image's start, end and bottom edges with no margins, and
 * leaves its top free.
 */
package app.update.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ImageBgConstraints(private val imageBg: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(imageBg.start, margin = 0.dp)
        constrainAs.end.linkTo(imageBg.end, margin = 0.dp)
        constrainAs.bottom.linkTo(imageBg.bottom, margin = 0.dp)
        // The width therefore matches the image edge to edge, whatever width the content would
        // take.
        constrainAs.width = Dimension.fillToConstraints
    }
}
