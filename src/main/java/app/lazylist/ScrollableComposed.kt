/*
 * Modifier transform that adds scrolling to the incoming Modifier through composed, so the
 * ScrollableFactory is run in composition wherever the modifier is used. The stored state, fling
 * behavior, reverse flag and enabled flag are passed through unchanged, while orientation is
 * always true; the Composer and flag arguments are ignored.
 */
package app.lazylist

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.functions2.TernaryFunction
import scroll.ScrollableFactory

class ScrollableComposed(
    val state: ScrollableState,
    val enabled: Boolean,
    val flingBehavior: FlingBehavior,
    val reverseScrolling: Boolean
) : TernaryFunction<Modifier, Composer?, Int, Modifier> {
    override fun invoke(p1: Modifier, p2: Composer?, p3: Int): Modifier {
        return p1.composed(
            factory = ScrollableFactory(
                state = state,
                flingBehavior = flingBehavior,
                orientation = true,
                reverseScrolling = reverseScrolling,
                enabled = enabled
            )
        )
    }
}
