/*
 * Fits an element between the platform and state references: it is vertically aligned with
 * platform, starts 14dp after platform's end and ends 10dp before state's start, with its width
 * equal to that gap so it shrinks as the gap narrows.
 */
package app.device.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainPlatformStateLayout(
    private val platform: ConstrainedLayoutReference,
    private val state: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(anchor = platform.top, margin = 0.dp)
            bottom.linkTo(anchor = platform.bottom, margin = 0.dp)
            start.linkTo(anchor = platform.end, margin = 14.dp)
            end.linkTo(anchor = state.start, margin = 10.dp)
            width = Dimension.fillToConstraints
        }
    }
}
