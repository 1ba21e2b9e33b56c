/*
 * Wraps a State<IntOffset> as a (Density) -> IntOffset function that returns the state's current
 * value and ignores density.
 */
package app.gesture.custom

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class AnimatedOffsetLambda(
    private val animateOffsetAsState: State<IntOffset>,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return animateOffsetAsState.value
    }
}
