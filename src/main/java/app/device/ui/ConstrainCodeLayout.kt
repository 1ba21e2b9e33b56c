/*
 * Constrains an element beside the code reference. It keeps the same top and bottom, starts 10dp
 * after the code's end and ends 18dp before the parent's end.
 */
package app.device.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainCodeLayout(
    private val code: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(anchor = code.top, margin = 0.dp)
            bottom.linkTo(anchor = code.bottom, margin = 0.dp)
            start.linkTo(anchor = code.end, margin = 10.dp)
            end.linkTo(anchor = parent.end, margin = 18.dp)
            // The width is exactly that span, not the width of the content.
            width = Dimension.fillToConstraints
        }
    }
}
