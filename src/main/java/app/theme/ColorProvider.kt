/*
 * Exposes two theme colours read through the composition, plus an alpha helper that forwards to
 * withAlpha.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** Theme colours by unit, read from the composition (SharedState.current). */
object ColorProvider {
    /**
     * Each read goes through SharedState.current, so the value follows the colours provided above
     * the caller.
     */
    val unit5: Color
        @Composable @ReadOnlyComposable get() = SharedState.current.unit5

    val unit11: Color
        @Composable @ReadOnlyComposable get() = SharedState.current.unit11
}

/** This colour with the given alpha (0..1), as withAlpha. */
fun Color.alpha(alpha: Float): Color = withAlpha(alpha)
