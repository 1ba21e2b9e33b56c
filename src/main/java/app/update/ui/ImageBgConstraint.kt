package app.update.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Aligns start and end with the background image and places the top 230dp below its top. */
class ImageBgConstraint(
    private val imageBg: ConstrainedLayoutReference
) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        val scope = a as ConstrainScope
        scope.start.linkTo(imageBg.start)
        scope.end.linkTo(imageBg.end)
        // The top sits 230dp below imageBg's top, so it overlaps the background image. No bottom
        // link is set, so the height follows the content.
        scope.top.linkTo(imageBg.top, 230.dp)
        return Unit
    }
}
